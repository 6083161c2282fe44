/*
 * Every handler does nothing, and each getSmsFlow call builds a new flow, so no state carries
 * between calls.
 */
package app.card

import kotlinx.coroutines.flow.MutableStateFlow
import md.SmsController

class NoOpSmsController : SmsController {
    override fun getSmsFlow(): MutableStateFlow<String> = MutableStateFlow("")
    override fun onBackClicked() {}
    override fun onSubmitClicked() {}
    override fun onSmsEdited(value: String) {}
    override fun onResendClicked() {}
    override fun onCloseClicked() {}
}
