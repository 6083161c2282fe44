/*
 * Serializable request body holding a Double amount and an integer to field.
 */
package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
internal data class TransferCardkeyBonusesRequestDto(
    val amount: Double,
    val to: Int
)
