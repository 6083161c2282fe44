/*
 * Serializable request body pairing a phone number with integer flags.
 */
package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class SmsPasswordRequestDto(
    val flags: Int,
    val phoneNumber: String
)
