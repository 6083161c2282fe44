/*
 * Wraps a no-argument action as a () -> Unit object that forwards each call.
 */
package app.card

class ActionDelegateP(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
