/*
 * Serializable request body holding one non-null email string.
 */
package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ProfileEmailRequestDto(
    val email: String
)
