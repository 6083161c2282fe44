package app.viewmodel.coroutines

import app.preferences.SmsUpdater
import app.preferences.editOnIo
import com.cydeto.jalvofen.viewmodel.AppViewModel

suspend fun updateCredentialsCoroutine(
    viewModel: AppViewModel,
    username: String,
    password: String,
    token: String?,
    rememberMe: Boolean,
    onComplete: suspend () -> Unit
) {
    val prefs = viewModel.credentialPreferences
    prefs.updateBoth(username, password)
    prefs.updateSms(token)
    // Credentials and token are saved regardless; rememberMe only marks the email-receipt dialog
    // as shown.
    if (rememberMe) {
        viewModel.emailReceiptDialogShown.value = true
    }
    onComplete()
}
