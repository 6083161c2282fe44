/*
 * Serializable request body carrying a single volumeCar string, kept through code shrinking by
 * @Keep.
 */
package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ProfileVolumeCarRequestDto(
    val volumeCar: String
)
