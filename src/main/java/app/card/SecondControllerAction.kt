package app.card

import app.root.LoggedInComponent as CardViewModel

/**
 * Adapts onSecondAction to a no-argument function usable as a click callback.
 */
class SecondControllerAction(private val controller: CardViewModel) : Function0<Unit> {
	override fun invoke() {
		controller.onSecondAction()
	}
}
