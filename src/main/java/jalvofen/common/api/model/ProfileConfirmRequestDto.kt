/*
 * Serializable request body that pairs a code string with one nested requisite entry.
 */
package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ProfileConfirmRequestDto (
    val code: String,
    val requisite: Requisite
){
    /**
     * Holds a key and value plus confirmed, required and visible flags, all non-null.
     */
    @Keep
    @Serializable
    data class Requisite (
        val confirmed: Boolean,
        val required: Boolean,
        val requisiteKey: String,
        val requisiteValue: String,
        val visible: Boolean
    )
}
