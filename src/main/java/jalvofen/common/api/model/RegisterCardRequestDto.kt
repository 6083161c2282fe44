/*
 * Serializable request body of an integer bonus, a password and a phone string.
 */
package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class RegisterCardRequestDto(
    val bonus: Int,
    val password: String,
    val phone: String,
)
