/*
 * Serializable response item pairing a card's cardKey, codA and graphicalNumber with a recipient
 * name and phone.
 */
package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
internal data class TransferBonusesRecipientResponseDtoItem(
    val cardKey: Int,
    val codA: Int,
    val graphicalNumber: String,
    val name: String,
    val phone: String
)
