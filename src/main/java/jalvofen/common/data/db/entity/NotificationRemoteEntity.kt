package jalvofen.common.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of notifications_remote: the local copy of one of the user's notifications
 * (NotificationsResponseDto.Notification) that the notifications list pages from.
 */
@Entity(tableName = "notifications_remote")
data class NotificationRemoteEntity(
    @PrimaryKey
    val messageKey: Int,
    val attachment: String,
    val createdDt: String,
    val fileName: String,
    val header: String,
    val readDt: String,
    val state: Int,
    val subject: String,
    val text: String
)
