/*
 * Serializable data holder with a single non-null numberCar string field.
 */
package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ProfileNumberCarRequestDto(
    val numberCar: String
)
