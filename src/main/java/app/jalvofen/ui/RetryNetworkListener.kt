package app.jalvofen.ui

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

/** Callback of the main screen's "network error" snackbar (target the MainFragment). */
class RetryNetworkListener(val target: Any) : BaseTransientBottomBar.BaseCallback<Snackbar>()
