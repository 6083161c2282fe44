/*
 * Declares the owner information response as a tree of serializable data classes: the owner's
 * names and tariff, one card with its fuel and discount application records, and a list of
 * discount descriptions. kotlinx.serialization generates a serializer for each class, and decoding
 * the outer class decodes the nested ones in turn.
 */
package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Keep stops code shrinking from removing or renaming the class, and each nested class carries it
 * too.
 */
@Keep
@Serializable
data class InformationOwnerResponseDto(
	val name: String,
	val organizationName: String,
	val tariff: String?,
	val cardInfo: CardInfo,
	val realisation: Int?,
	val descriptions: List<DescriptionDto>
) {
	/**
	 * Each response holds exactly one card, and the fuelApps and discountApps lists have no
	 * defaults, so input must supply them, even if only as empty arrays.
	 */
	@Keep
	@Serializable
	data class CardInfo(
		val cardKey: Int,
		val graphicalNumber: String,
		val cardType: Int,
		val cardStateKey: Int,
		val fuelApps: List<FuelApp>,
		val discountApps: List<DiscountApp>
	) {
		@Keep
		@Serializable
		data class FuelApp(
			val cardKey: Int,
			val dateBalance: Int,
			val dayExpense: Int,
			val dayLimit: Int,
			val mifareFuelApplicationKey: Int,
			val mifareSNCApplicationKey: Int,
			val periodOfValidity: Int,
			val purseExpense: Double,
			val purseLimit: Double,
			val purseType: Double,
			val resourceList: String,
			val state: Int,
			val statusKey: Int
		)

		/**
		 * Here collectionSet is a String, while in DescriptionDto it is a list of Int, so the two
		 * are decoded differently.
		 */
		@Keep
		@Serializable
		data class DiscountApp(
			val mifareDiscountApplicationKey: Int,
			val mifareSNCApplicationKey: Int,
			val cardKey: Int,
			val state: Int,
			val dateBalance: Int,
			val bonusSum: Double,
			val bonusDiscount: Double,
			val bonusSumRegim: Double,
			val discountType: Int,
			val discountVolume: Double,
			val collectionSet: String,
			val periodOfValidity: Int,
			val periodOfValidityString: String?,
			val bonusCurrent: Double
		)
	}

	@Keep
	@Serializable
	data class DescriptionDto(
		val collectionSet: List<Int>,
		val discountState: String,
		val discountType: Int,
		val discountUnit: Int,
		val discountValue: Int,
		val highLimit: Int,
		val id: Int,
		val lowLimit: Int,
	)
}
