/*
 * Stateless predicate that matches any card whose isSelected flag is set.
 */
package app.viewmodel.coroutines

import jalvofen.common.api.model.AuthUserResponseDto

internal object SelectedCardPredicate: (AuthUserResponseDto.Card) -> Boolean {
    override fun invoke(card: AuthUserResponseDto.Card): Boolean = card.isSelected
}
