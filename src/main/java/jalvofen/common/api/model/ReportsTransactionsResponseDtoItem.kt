/*
 * Holds one transaction row of a reports response for kotlinx.serialization; no property has a
 * default, so decoding fails whenever any key is missing.
 */
package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Keeps code shrinking from removing or renaming this class.
 */
@Keep
@Serializable
data class ReportsTransactionsResponseDtoItem(
    val basePrice: Double,
    val bonusBalance: Double,
    val bonusIn: Double,
    val bonusOut: Double,
    val collectionKey: Int,
    val cost: Double,
    val date: String,
    val datetime: Int,
    val nameAzs: String,
    val price: Double,
    val resourceKey: Double,
    val resourceName: String,
    val transactionKey: Int,
    val volume: Double
)
