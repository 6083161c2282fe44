/*
 * Holds one promotion entry decoded from JSON with kotlinx.serialization, each property bound to a
 * same-named JSON key through @SerialName. @Keep stops Android shrinking tools from removing or
 * renaming these classes.
 */
package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so with default Json settings every key must be present, and
 * nullable ones may also be null.
 */
@Serializable
@Keep
data class PromotionsKeyUpdateResponseDtoItem(
    @SerialName("balance")
    val balance: Int?,
    @SerialName("description")
    val description: String,
    @SerialName("disable")
    val disable: Boolean,
    @SerialName("displayType")
    val displayType: Int,
    @SerialName("hasStore")
    val hasStore: Boolean?,
    @SerialName("image")
    val image: String?,
    @SerialName("items")
    val items: List<PromotionsKeyUpdateRequestDto.Item>?,
    @SerialName("key")
    val key: Int,
    @SerialName("name")
    val name: String,
    @SerialName("type")
    val type: Int,
    @SerialName("value")
    val value: Int,
    @SerialName("confirmed")
    val confirmed: Boolean?,
) {
    /**
     * Nested entry in which key, name and value are required, while description and disable may be
     * null.
     */
    @Serializable
    @Keep
    data class Item(
        @SerialName("description")
        val description: String?,
        @SerialName("disable")
        val disable: Boolean?,
        @SerialName("key")
        val key: Int,
        @SerialName("name")
        val name: String,
        @SerialName("value")
        val value: Int,
    )
}
