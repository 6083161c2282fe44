/*
 * Click callback that forwards each invocation to the component's onReceiveNewSmsClick.
 */
package app.card

import app.component.LoginComponent

class ReceiveNewSmsClickHandler(private val component: LoginComponent) : () -> Unit {
    override fun invoke() = component.onReceiveNewSmsClick()
}
