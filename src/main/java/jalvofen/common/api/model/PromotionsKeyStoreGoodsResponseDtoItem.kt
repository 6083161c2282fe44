/*
 * Serializable response item for one good; no field has a default, so decoding fails if any field
 * is missing.
 */
package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PromotionsKeyStoreGoodsResponseDtoItem(
    val count: Int,
    val description: String,
    val image: String,
    val key: Int,
    val name: String,
    val price: Int
)
