package app.card

import md.PhoneLoginComponent

/**
 * Adapts onContinueClicked to () -> Unit, one call per invocation.
 */
class LoginClickHandler(private val component: PhoneLoginComponent) : () -> Unit {
    override fun invoke() =
        component.onContinueClicked()
}
