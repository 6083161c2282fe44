/*
 * Serializable request body carrying a single birthday datetime string, kept intact through code
 * shrinking.
 */
package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ProfileBirthdayRequestDto(
    val birthdayDatetime: String,
)
