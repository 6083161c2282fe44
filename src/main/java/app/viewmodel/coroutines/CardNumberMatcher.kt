/*
 * Predicate that matches a card whose graphicalNumber exactly equals the given number.
 */
package app.viewmodel.coroutines

import jalvofen.common.api.model.AuthUserResponseDto

internal class CardNumberMatcher(private val cardNumber: String): (AuthUserResponseDto.Card) -> Boolean {
    override fun invoke(card: AuthUserResponseDto.Card): Boolean = card.graphicalNumber == cardNumber
}
