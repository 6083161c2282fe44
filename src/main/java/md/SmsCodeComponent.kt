package md

import kotlinx.coroutines.flow.StateFlow

/**
 * The SMS-code screen: the typed code and its Login button.
 */
interface SmsCodeComponent {
    fun smsCode(): StateFlow<String>
    /** True once a login has failed (a wrong code or no answer), until a later one succeeds. */
    fun loginFailed(): StateFlow<Boolean>
    fun updateInput(value: String)
    fun enterSms()

    // The screen's handlers.
    fun onSmsEdited(value: String) = updateInput(value)
    fun onContinueClicked() = enterSms()
}
