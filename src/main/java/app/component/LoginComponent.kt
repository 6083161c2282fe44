package app.component

import kotlinx.coroutines.flow.StateFlow

/**
 * The phone screen: the typed phone, its two code buttons and its two links.
 */
interface LoginComponent {
    val input: StateFlow<String>
    /** True once a code request has failed, until a later one succeeds. */
    val requestFailed: StateFlow<Boolean>

    fun setInput(value: String)
    fun requestNewCode()
    fun submit()
    fun retry()
    fun cancel()

    // The screen's handlers: the two links are retry and cancel.
    fun onPhoneTextChanged(value: String) = setInput(value)
    fun onReceiveNewSmsClick() = requestNewCode()
    fun onEnterOldCodeClick() = submit()
    fun onLoginRulesClick() = retry()
    fun onRegisterForHistoryClick() = cancel()
}
