package app.card

import app.root.LoggedInComponent as CardViewModel

/**
 * Adapts onFourthAction to a no-argument function usable as a click callback.
 */
class FourthControllerAction(private val controller: CardViewModel) : Function0<Unit> {
	override fun invoke() {
		controller.onFourthAction()
	}
}
