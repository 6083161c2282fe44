package md

import kotlinx.coroutines.flow.StateFlow

/**
 * The SMS-code screen: the typed code and its Login button.
 */
interface PhoneLoginComponent {
    fun phoneState(): StateFlow<String>
    fun updateInput(value: String)
    fun enterSms()

    // The screen's handlers.
    fun onSmsEdited(value: String) = updateInput(value)
    fun onContinueClicked() = enterSms()
}
