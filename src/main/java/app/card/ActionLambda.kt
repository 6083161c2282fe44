package app.card

import md.PhoneLoginComponent

/**
 * Adapts onContinueClicked to () -> Unit, one call per invocation.
 */
class ActionLambda(private val presenter: PhoneLoginComponent) : () -> Unit {
    override fun invoke() =
        presenter.onContinueClicked()
}
