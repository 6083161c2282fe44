/*
 * Holds an authenticated user's profile as serializable data and decodes its bit-flag fields. Both
 * the user and each card carry a flags integer, which is tested against the single-bit masks in
 * the companion object, and resolvedCards picks which card mask filters the card list.
 */
package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class AuthUserResponseDto(
    val role: Int,
    val name: String,
    val email: String?,
    val avatar: String,
    val limitations: List<Int>,
    val isDivision: Boolean,
    val flags: Int,
    val cards: List<Card>
) {

    /**
     * This is true only when the coupons bit is set; other bits in flags don't affect the result.
     */
    fun hasCoupons() = (flags and hasCouponsFlag) == hasCouponsFlag

    /**
     * A card with flags 3 (bits 0 and 1) passes either filter, while flags 2 is kept only when
     * isBusinessApp is false.
     */
    fun resolvedCards(isBusinessApp: Boolean) = if (isBusinessApp) {
        getCardsForBusinessApp()
    } else {
        getCardsForUsualApp()
    }

    private fun getCardsForBusinessApp(): List<Card> {
        return cards.filter(Card::hasFuelApps)
    }

    private fun getCardsForUsualApp(): List<Card> {
        return cards.filter(Card::hasDiscountApps)
    }

    @Keep
    @Serializable
    data class Card(
        val userId: Int,
        val cardKey: Int,
        val graphicalNumber: String,
        val state: Int,
        val balance: Double,
        val isSelected: Boolean,
        val isTransfer: Boolean,
        val flags: Int
    ) {
        fun hasDiscountApps() = (flags and hasDiscountAppsFlag) == hasDiscountAppsFlag

        fun hasFuelApps() = (flags and hasFuelAppsFlag) == hasFuelAppsFlag
    }

    /**
     * Each mask has exactly one bit, so a masked value that equals the mask means that bit is set.
     */
    companion object {
        private const val hasFuelAppsFlag = 1 shl 0
        private const val hasDiscountAppsFlag = 1 shl 1
        private const val hasCouponsFlag = 1 shl 2
        private const val hasTalonsFlag = 1 shl 3
        private const val isCollaboratorFlag = 1 shl 4
    }
}
