/*
 * Text-change callback that passes each new string to the component's onPhoneTextChanged.
 */
package app.card

import app.component.LoginComponent

class PhoneTextChangedHandler(private val component: LoginComponent) : (String) -> Unit {
    override fun invoke(p1: String) = component.onPhoneTextChanged(p1)
}
