/*
 * Serializable model holding a single refresh token string, with @Keep stopping shrinking from
 * removing or renaming it.
 */
package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class RefreshRequestDto(
    val refreshToken: String
) {
    companion object {

    }
}
