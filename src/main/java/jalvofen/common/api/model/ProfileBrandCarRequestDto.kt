/*
 * Serializable request body carrying a single car brand string, kept intact through code
 * shrinking.
 */
package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ProfileBrandCarRequestDto(
    val brandCar: String,
)
