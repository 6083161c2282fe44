/*
 * Serializable data holder whose only field, sexPerson, is an Int.
 */
package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ProfileSexpersonRequestDto(
    val sexPerson: Int
)
