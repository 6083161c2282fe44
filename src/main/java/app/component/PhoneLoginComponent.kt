package app.component

import kotlinx.coroutines.flow.StateFlow

/**
 * The SMS-code screen: the typed code and its Login button.
 */
interface PhoneLoginComponent {
    fun phoneState(): StateFlow<String>

    fun onSmsEdited(value: String)
    fun onContinueClicked()
}
