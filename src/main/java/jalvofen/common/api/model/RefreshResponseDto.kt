/*
 * Carries an access and refresh token pair decoded from serialized data.
 */
package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class RefreshResponseDto(
    val accessToken: String,
    val refreshToken: String,
)
