/*
 * Click action that forwards to the controller's second action.
 */
package app.card

import app.root.LoggedInComponent

class StationsMapTabClickAction(private val controller: LoggedInComponent) : Function0<Unit> {
	override fun invoke() {
		controller.onSecondAction()
	}
}
