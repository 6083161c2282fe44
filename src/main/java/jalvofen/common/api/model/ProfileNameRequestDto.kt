/*
 * Serializable holder, kept from shrinking, with two strings and a nullable patronymicPerson.
 */
package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ProfileNameRequestDto(
    val familyPerson: String,
    val namePerson: String,
    val patronymicPerson: String?
)
