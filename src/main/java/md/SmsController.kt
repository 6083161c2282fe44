package md

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * An SMS-code screen with back, resend and close: the contract NoOpSmsController fills for previews.
 */
interface SmsController {
    fun getSmsFlow(): MutableStateFlow<String>
    fun onBackClicked()
    fun onSubmitClicked()
    fun onSmsEdited(value: String)
    fun onResendClicked()
    fun onCloseClicked()
}
