/*
 * Serializable request body for updating one settings entry by key, name, type and integer value,
 * with nested items.
 */
package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class SettingsKeyUpdateRequestDto(
    val items: List<Item>,
    val key: Int,
    val name: String,
    val type: Int,
    val value: Int,
) {
    @Serializable
    @Keep
    data class Item(
        val key: Int,
        val name: String,
        val value: Int,
    )
}
