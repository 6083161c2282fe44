package jalvofen.common.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class NotificationsResponseDto(
    val notifications: List<Notification>,
    val totalCount: Int,
    val unreadCount: Int
) {
    /**
     * No field has a default, so a missing or null key in any notification fails the whole decode.
     */
    @Serializable
    @Keep
    data class Notification(
        val attachment: String,
        val createDatetime: String,
        val fileName: String,
        val header: String,
        val messageKey: Int,
        val readDatetime: String,
        val state: Int,
        val subject: String,
        val text: String
    )
}
