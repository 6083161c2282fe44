/*
 * Click callback that forwards each invocation to the component's onRegisterForHistoryClick.
 */
package app.card

import app.component.LoginComponent

class RegisterForHistoryClickHandler(private val component: LoginComponent) : () -> Unit {
    override fun invoke() = component.onRegisterForHistoryClick()
}
