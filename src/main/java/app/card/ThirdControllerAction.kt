package app.card

import app.root.LoggedInComponent as CardViewModel

/**
 * Adapts onThirdAction to a no-argument function usable as a click callback.
 */
class ThirdControllerAction(private val controller: CardViewModel) : Function0<Unit> {
	override fun invoke() {
		controller.onThirdAction()
	}
}
