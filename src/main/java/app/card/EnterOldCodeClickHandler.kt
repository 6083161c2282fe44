/*
 * Click callback that forwards each invocation to the component's onEnterOldCodeClick.
 */
package app.card

import app.component.LoginComponent

class EnterOldCodeClickHandler(private val component: LoginComponent) : () -> Unit {
    override fun invoke() = component.onEnterOldCodeClick()
}
