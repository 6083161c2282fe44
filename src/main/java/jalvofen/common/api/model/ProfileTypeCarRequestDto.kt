/*
 * Serializable data holder whose only field, typeCar, is an Int.
 */
package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ProfileTypeCarRequestDto(
    val typeCar: Int
)
