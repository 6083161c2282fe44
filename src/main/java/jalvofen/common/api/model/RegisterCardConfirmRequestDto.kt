/*
 * Serializable body with RegisterCardRequestDto's bonus, password and phone fields plus a code.
 */
package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class RegisterCardConfirmRequestDto(
    val bonus: Int,
    val code: String,
    val password: String,
    val phone: String,
)
