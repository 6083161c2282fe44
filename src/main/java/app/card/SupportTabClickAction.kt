/*
 * Click action that forwards to the controller's fourth action.
 */
package app.card

import app.root.LoggedInComponent

class SupportTabClickAction(private val controller: LoggedInComponent) : Function0<Unit> {
	override fun invoke() {
		controller.onFourthAction()
	}
}
