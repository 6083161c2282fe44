/*
 * Callable wrapper whose invoke simply runs the stored no-argument action.
 */
package app.card

class ActionDelegateS(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
