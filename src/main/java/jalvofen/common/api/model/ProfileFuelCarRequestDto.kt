/*
 * Serializable request body holding one non-null list of integers named fuelCar.
 */
package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ProfileFuelCarRequestDto(
    val fuelCar: List<Int>
)
