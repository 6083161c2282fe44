/*
 * Serializable response item for one card, holding its cardKey, codA, graphicalNumber and a Double
 * balance.
 */
package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
internal data class TransferBonusesCardsResponseDtoItem(
    val balance: Double,
    val cardKey: Int,
    val codA: Int,
    val graphicalNumber: String
)
