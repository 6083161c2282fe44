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
     * An unread notification has no read time, and attachment and file name are often absent:
     * those three may be null.
     */
    @Serializable
    @Keep
    data class Notification(
        val attachment: String? = null,
        val createDatetime: String,
        val fileName: String? = null,
        val header: String,
        val messageKey: Int,
        val readDatetime: String? = null,
        val state: Int,
        val subject: String,
        val text: String
    )
}
