package consumers

import com.cydeto.jalvofen.viewmodel.AppViewModel
import io.reactivex.rxjava3.functions.Consumer
import jalvofen.common.api.model.NotificationsResponseDto

/**
 * The server's answer to markNotificationRead (the notification, now read): its key joins the
 * keys already reported, and the unread count in the drawer goes down by one.
 */
class ReadNotificationConsumer(private val viewModel: AppViewModel) : Consumer<NotificationsResponseDto.Notification> {
    override fun accept(notification: NotificationsResponseDto.Notification) {
        viewModel.readNotificationKeys.value = viewModel.readNotificationKeys.value.orEmpty() + notification.messageKey
        viewModel.unreadNotificationsCount.value = (viewModel.unreadNotificationsCount.value ?: 0) - 1
    }
}
