/*
 * Forwards each new text value unchanged to the component's SMS edit handler.
 */
package app.card

import md.SmsCodeComponent

class SmsCodeTextChangedHandler(private val component: SmsCodeComponent): (String) -> Unit {
    override fun invoke(p1: String) =
        component.onSmsEdited(p1)
}
