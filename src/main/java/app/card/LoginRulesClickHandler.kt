/*
 * Click callback that forwards each invocation to the component's onLoginRulesClick.
 */
package app.card

import app.component.LoginComponent

class LoginRulesClickHandler(private val component: LoginComponent) : () -> Unit {
    override fun invoke() = component.onLoginRulesClick()
}
