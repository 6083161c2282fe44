/*
 * Adapts a card page state into a plain callback whose invocation asks that state to refresh.
 */
package app.card

import app.card.component.CardPageState

class CardRefreshAction(
    val viewModel: CardPageState,
) : () -> Unit {
    override fun invoke() {
        viewModel.refresh()
    }
}
