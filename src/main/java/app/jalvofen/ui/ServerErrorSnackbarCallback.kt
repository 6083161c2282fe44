package app.jalvofen.ui

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

/** Callback of the main screen's "server error" snackbar (kind 0, target the MainFragment). */
class ServerErrorSnackbarCallback(val kind: Int, val target: Any) : BaseTransientBottomBar.BaseCallback<Snackbar>()
