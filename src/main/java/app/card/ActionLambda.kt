package app.card

import app.component.PhoneLoginComponent

/**
 * Adapts onContinueClicked to () -> Unit, one call per invocation.
 */
class ActionLambda(private val presenter: PhoneLoginComponent) : () -> Unit {
    override fun invoke() =
        presenter.onContinueClicked()
}
