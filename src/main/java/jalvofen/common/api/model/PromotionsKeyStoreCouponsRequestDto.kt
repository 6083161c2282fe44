/*
 * Serializable request body that sends a cart as a list of entries.
 */
package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PromotionsKeyStoreCouponsRequestDto(
    val cart: List<Cart>
){
    /**
     * One cart line, pairing an integer key with an integer amount.
     */
    @Keep
    @Serializable
    data class Cart(
        val amount: Int,
        val key: Int
    )
}
