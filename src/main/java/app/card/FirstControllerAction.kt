package app.card

import app.root.LoggedInComponent as CardViewModel

/**
 * Adapts onFirstAction to a no-argument function usable as a click callback.
 */
class FirstControllerAction(private val controller: CardViewModel) : Function0<Unit> {
	override fun invoke() {
		controller.onFirstAction()
	}
}
