/*
 * Models a profile for kotlinx.serialization. Each field is a nullable RequisiteDto that pairs a
 * string value and its key with confirmed, required and visible flags.
 */
package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ProfileResponseDto(
    val cellularTelephone: RequisiteDto?,
    val email: RequisiteDto?,
    val familyPerson: RequisiteDto?,
    val namePerson: RequisiteDto?,
    val patronymicPerson: RequisiteDto?,
    val birthdayDatetime: RequisiteDto?,
    val sexPerson: RequisiteDto?,
    val avatar: RequisiteDto?,
    val numberCar: RequisiteDto?,
    val brandCar: RequisiteDto?,
    val modelCar: RequisiteDto?,
    val releaseCar: RequisiteDto?,
    val typeCar: RequisiteDto?,
    val volumeCar: RequisiteDto?,
    val fuelCar: RequisiteDto?,
    val graphicalNumber: RequisiteDto?,
) {
    /**
     * requisiteValue is a String for every field, including the birthday and the car's volume.
     */
    @Keep
    @Serializable
    data class RequisiteDto(
        val confirmed: Boolean,
        val required: Boolean,
        val requisiteKey: String,
        val requisiteValue: String,
        val visible: Boolean
    )
}
