package app.component

import kotlinx.coroutines.flow.StateFlow

/**
 * The phone screen: the typed phone, its two code buttons and its two links.
 */
interface LoginComponent {
    val input: StateFlow<String>

    fun onPhoneTextChanged(value: String)
    fun onReceiveNewSmsClick()
    fun onEnterOldCodeClick()
    fun onLoginRulesClick()
    fun onRegisterForHistoryClick()
}
