/*
 * Click action that forwards to the controller's first action.
 */
package app.card

import app.root.LoggedInComponent

class ProfileTabClickAction(private val controller: LoggedInComponent) : Function0<Unit> {
	override fun invoke() {
		controller.onFirstAction()
	}
}
