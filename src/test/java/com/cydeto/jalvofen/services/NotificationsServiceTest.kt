/*
 * Feeds FCM data messages straight into a freshly created NotificationsService and reads the
 * result through Robolectric's shadow of NotificationManager. The first test checks the posted
 * notification's title, its text and the intent it carries. The second checks the fallback title
 * and that a message without a body posts nothing.
 */
package com.cydeto.jalvofen.services

import android.app.Notification
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cydeto.jalvofen.MainActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.gkgazoil.R

@RunWith(AndroidJUnit4::class)
class NotificationsServiceTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * A getter, so each read lists the notifications posted up to that moment.
     */
    private val shown get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** A data message as FCM hands it to the service. */
    private fun receive(vararg data: Pair<String, String>) =
        Robolectric.buildService(NotificationsService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("100000000000@fcm.googleapis.com").setData(mapOf(*data)).build())

    @Test
    fun aPushedMessageIsShownAndItsTapOpensTheNotificationsScreen() {
        receive("notification_title" to "Двойные бонусы", "notification_data" to "В выходные бонусы начисляются вдвойне.")
        val notification = shown.single()
        assertEquals("Двойные бонусы", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("В выходные бонусы начисляются вдвойне.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The shadow exposes whether the PendingIntent starts an activity and which Intent it
        // holds.
        val tap = shadowOf(notification.contentIntent)
        assertTrue(tap.isActivity)
        assertEquals(MainActivity::class.java.name, tap.savedIntent.component!!.className)
        // This extra is what marks the launch as a request to open the notifications screen.
        assertTrue(tap.savedIntent.getBooleanExtra("open_notifications", false))
    }

    @Test
    fun aMessageWithoutATitleGetsTheGenericOneAndOneWithoutABodyIsNotShown() {
        receive("notification_data" to "Карта активирована.")
        assertEquals(app.getString(R.string.notification), shown.single().extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        receive("notification_title" to "Пусто")
        // The second message has no body, so nothing new is posted: single() still finds the first
        // notification with its generic title.
        assertEquals(app.getString(R.string.notification), shown.single().extras.getCharSequence(Notification.EXTRA_TITLE).toString())
    }
}
