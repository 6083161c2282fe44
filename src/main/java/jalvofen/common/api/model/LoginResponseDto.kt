/*
 * Holds a login reply of access and refresh tokens plus messages, deserialized with
 * kotlinx.serialization; @Keep shields it from code shrinking.
 */
package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class LoginResponseDto(
    val accessToken: String,
    val messages: List<Message>,
    val refreshToken: String
) {

    /**
     * Each message pairs its text with a plain integer type.
     */
    @Keep
    @Serializable
    data class Message(
        val text: String,
        val type: Int
    )

}
