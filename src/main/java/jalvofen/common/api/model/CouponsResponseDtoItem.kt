/*
 * Holds one coupon record for kotlinx.serialization, with no logic; every field is required
 * because none has a default.
 */
package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class CouponsResponseDtoItem(
    val barCode: String,
    val cardKey: Int,
    val codOwn: Int,
    val couponKey: Int,
    val couponNominalValue: Int,
    val couponState: Int,
    val couponType: Int,
    val ownerName: String,
    val resourceName: String,
    val resourceNominal: String,
    val validityBeginDatetime: Int,
    val validityEndDatetime: Int,
)
