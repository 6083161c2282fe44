/*
 * Receives Firebase Cloud Messaging pushes and shows each one as a system notification. Tapping it
 * opens MainActivity with an extra asking for the notifications screen. onMessageReceived reports
 * the message id to Sentry, reads the body and then the title, and passes both to
 * showNotification. Any exception, including the IllegalArgumentException thrown when no body is
 * found, is sent to Sentry and logged, and nothing is shown. Title and body come from the
 * notification payload when there is one, and otherwise from the data map keys notification_title
 * and notification_data.
 */
package com.cydeto.jalvofen.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.cydeto.jalvofen.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.sentry.Hint
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.protocol.Message
import ru.gkgazoil.R

class NotificationsService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            val messageId: String? = remoteMessage.messageId

            // A missing id is recorded as the text null, so the hint always carries a value.
            val safeId = messageId ?: "null"
            val event = SentryEvent().apply { message = Message().apply { message = "Handled notification" } }
            val hint = Hint().apply { set("messageId", safeId) }
            Sentry.captureEvent(event, hint)

            // The body is read first, so a message without a body throws before any title lookup
            // and no notification is built.
            val body = getMessageBody(remoteMessage)
            val title = getMessageTitle(remoteMessage)

            showNotification(title, body)

        } catch (error: Exception) {
            val hint = Hint().apply {
                set("class", "NotificationsService")
                set("method", "onMessageReceived")
            }
            // The failure is reported and logged here instead of leaving the callback, so a bad
            // message is silently dropped.
            Sentry.captureException(error, hint)
            Log.e("Firebase", "Error", error)
        }
    }

    /**
     * The new token is only logged here, not stored or sent.
     */
    override fun onNewToken(token: String) {
        Log.d("Firebase", "Token refreshed")
    }

    fun showNotification(title: String, body: String?) {
        val intent = Intent(this, MainActivity::class.java).apply {
            // Activities above an existing MainActivity in the task are cleared.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("open_notifications", true)
        }

        // With request code 0 and FLAG_ONE_SHOT, the pending intent can be sent only once.
        // From Android 12 a pending intent must say whether it is mutable.
        val pendingIntent =
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

        val channelId = "Notifications"
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId).apply {
            setSmallIcon(R.drawable.ic_jalvofen_logo)
            setContentTitle(title)
            setContentText(body)
            setAutoCancel(true)
            setSound(soundUri)
            setContentIntent(pendingIntent)
        }

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from API 26. Creating a channel whose id already exists changes
        // nothing, so this is run on every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, "Уведомления", NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0, notificationBuilder.build())

    }

    /**
     * Never returns null, because a missing title falls back to the notification string resource.
     * If a notification payload exists but its title is null, the data map is not consulted.
     */
    fun getMessageTitle(remoteMessage: RemoteMessage): String {

        var message: String
        var title: String? = null
        if (remoteMessage.notification != null) {
            title = remoteMessage.notification!!.title
            if (title == null) {
                message = "Received notification but title is null"
                Log.e("Firebase", message)
                return applicationContext.getString(R.string.notification)
            } else {
                message = "Received notification with title: %s"
                Log.d("Firebase", String.format(message, title))
                return title
            }
        } else {
            val data =
                remoteMessage.data
            val notificationTitle = data.getOrDefault(
                "notification_title", null
            ) as String?
            if (notificationTitle == null) {
                message = "Received data but 'notification_title' is null"
                Log.e("Firebase", message)
                return applicationContext.getString(R.string.notification)
            } else {
                message = "Received data with 'notification_title' [%s]"
                Log.d("Firebase", String.format(message, notificationTitle))
                title = notificationTitle
                return title
            }
        }
    }

    /**
     * Unlike the title, a missing body has no fallback. This method throws, onMessageReceived
     * catches it, and no notification appears.
     */
    fun getMessageBody(remoteMessage: RemoteMessage): String {
        val body: String?

        if (remoteMessage.notification != null) {
            body = remoteMessage.notification!!.body

            if (body == null) {
                Log.e("Firebase", "Received notification but body is null")
                throw IllegalArgumentException("Received notification but body is null")
            } else {
                Log.d("Firebase", String.format("Received notification with body: %s", body))
            }

        } else {
            val data = remoteMessage.data
            body =
                data.getOrDefault("notification_data", null) as String?
            if (body == null) {
                Log.e("Firebase", "Received data but 'notification_data' is null")
                throw IllegalArgumentException("Received data but 'notification_data' is null")
            }

            Log.d("Firebase", String.format("Received data with 'notification_data' [%s]", body))
        }

        return body

    }

}
