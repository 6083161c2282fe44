/*
 * Exposes the component's continue action as a plain no-argument callback.
 */
package app.card

import md.SmsCodeComponent

class LoginClickHandler(private val component: SmsCodeComponent) : () -> Unit {
    override fun invoke() =
        component.onContinueClicked()
}
