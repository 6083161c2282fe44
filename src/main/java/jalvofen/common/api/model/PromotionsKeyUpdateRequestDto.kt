/*
 * Defines a serializable request body that carries a promotion's fields and an optional list of
 * nested items; the nullable fields have no defaults, so callers must pass them explicitly, even
 * as null.
 */
package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class PromotionsKeyUpdateRequestDto(
    val balance: Int?,
    val description: String,
    val disable: Boolean,
    val displayType: Int,
    val hasStore: Boolean?,
    val image: String?,
    val items: List<Item>?,
    val key: Int,
    val name: String,
    val type: Int,
    val value: Int,
    val confirmed: Boolean?
) {
    /**
     * For each item, key, name and value are required, while description and disable may be null.
     */
    @Serializable
    @Keep
    data class Item(
        val description: String?,
        val disable: Boolean?,
        val key: Int,
        val name: String,
        val value: Int
    )
}
