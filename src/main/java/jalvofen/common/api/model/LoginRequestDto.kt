/*
 * Carries a username and password pair for kotlinx.serialization.
 */
package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class LoginRequestDto(
    val password: String,
    val username: String,
)
