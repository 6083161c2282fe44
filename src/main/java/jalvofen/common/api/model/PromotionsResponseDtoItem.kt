/*
 * Models one promotion entry for kotlinx.serialization, with flags, integer display and value
 * codes, and an optional list of nested Item entries; @Keep stops the classes from being removed
 * or renamed by shrinking.
 */
package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class PromotionsResponseDtoItem(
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
    companion object {

    }

    /**
     * Unlike the outer class, description and disable are nullable here.
     */
    @Serializable
    @Keep
    data class Item(
        val description: String?,
        val disable: Boolean?,
        val key: Int,
        val name: String,
        val value: Int
    ) {
        companion object {

        }
    }
}
