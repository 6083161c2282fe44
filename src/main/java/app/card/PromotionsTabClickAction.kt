/*
 * Click action that forwards to the controller's third action.
 */
package app.card

import app.root.LoggedInComponent

class PromotionsTabClickAction(private val controller: LoggedInComponent) : Function0<Unit> {
	override fun invoke() {
		controller.onThirdAction()
	}
}
