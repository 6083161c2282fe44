/*
 * Serializable response entry for one setting, matching the update request's shape except that
 * nested items add a nullable readOnly flag.
 */
package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class SettingsResponseDtoItem(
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
        val readOnly: Boolean?,
    )
}
