package app.viewmodel.coroutines

import app.preferences.SmsUpdater
import app.preferences.editOnIo
import com.cydeto.jalvofen.viewmodel.AppViewModel

suspend fun updateCredentialsCoroutine(
    viewModel: AppViewModel,
    bearer: String,
    refresh: String,
    sms: String?,
    rememberMe: Boolean,
    onComplete: suspend () -> Unit
) {
    val prefs = viewModel.credentialPreferences
    prefs.updateBoth(bearer, refresh)
    prefs.updateSms(sms)
    // Tokens and sms are saved regardless; rememberMe only marks the email-receipt dialog
    // as shown.
    if (rememberMe) {
        viewModel.isSignedIn.value = true
    }
    onComplete()
}
