package app.state

/**
 * The main screen's card selector: the selected card number and the user's other cards, which
 * the dropdown offers.
 */
sealed class CardSelectState {
    /** shouldRefresh: the card was just switched, so the screen reloads for it. */
    data class Ready(
        val selectedCardNumber: String,
        val cards: List<String>,
        val shouldRefresh: Boolean,
    ) : CardSelectState()

    /** A card was chosen in the dropdown and the switch is running. */
    data class Selected(
        val selectedCardNumber: String,
        val previousCardNumber: String,
        val cards: List<String>,
    ) : CardSelectState()

    data class Loading(val cardNumber: String?) : CardSelectState()

    /** The user's cards could not be read; selectedCard is the number asked for. */
    data class Error(val selectedCard: String?) : CardSelectState()
}
