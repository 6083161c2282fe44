package com.cydeto.jalvofen.fragments

import android.animation.ValueAnimator
import android.app.NotificationManager
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth2.AppComponent
import adapters.NotificationsAdapter
import com.cydeto.jalvofen.JalvofenApplication
import com.cydeto.jalvofen.MainActivity
import com.cydeto.jalvofen.findNavController
import com.cydeto.jalvofen.fragments.CardScreens.USER
import testing.await
import com.cydeto.jalvofen.fragments.CardScreens.launch
import com.cydeto.jalvofen.fragments.CardScreens.openFromDrawer
import com.cydeto.jalvofen.fragments.CardScreens.shown
import com.cydeto.jalvofen.services.NotificationsService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.gkgazoil.R
import testing.BackendRule
import testing.signIn

/** The notifications list (paged from the stub backend through the Room cache) and its unread badge. */
@RunWith(AndroidJUnit4::class)
class NotificationsFragmentTest {
    @get:Rule val rule = BackendRule()

    private val app = ApplicationProvider.getApplicationContext<JalvofenApplication>()
    private val stored get() = rule.backend.shell.notifications(USER)

    private fun waitUntil(what: () -> Boolean) = await { if (what()) Unit else null }

    /**
     * The first page answers after the list's first read of the empty cache, as over a real network:
     * room-paging 2.8.4 drops a change that is written while that read runs, and the list stays empty.
     */
    private fun slowFirstPage() {
        rule.backend.shell.notificationsDelayMillis = 1000
    }

    /** Rows in the Room cache the list shows from; none while Room has not yet created it (the list opens it on its own thread). */
    private fun cached(): Int = try {
        SQLiteDatabase.openDatabase(app.getDatabasePath("notifications").path, null, SQLiteDatabase.OPEN_READONLY)
            .use { DatabaseUtils.queryNumEntries(it, "notifications_remote").toInt() }
    } catch (e: SQLiteException) {
        0
    }

    private fun RecyclerView.row(position: Int, id: Int) =
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()

    /** MainActivity as the tap on a pushed message opens it (NotificationsService's content intent). */
    private fun openFromPush(): MainActivity {
        Robolectric.buildService(NotificationsService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("100000000000@fcm.googleapis.com").setData(mapOf("notification_data" to "Карта активирована.")).build())
        val tap = shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single().contentIntent).savedIntent
        lateinit var activity: MainActivity
        ActivityScenario.launch<MainActivity>(tap).onActivity { activity = it }
        waitUntil { activity.findNavController().currentDestination?.id == R.id.notificationsFragment }
        return activity
    }

    /** [count] older, read notifications after the three of the seed; the server leaves the optional fields out. */
    private fun addOlder(count: Int) {
        for (key in 99 + count downTo 100) {
            stored.add(JsonObject().apply {
                addProperty("messageKey", key); addProperty("header", "Сообщение $key"); addProperty("subject", "Новости")
                addProperty("text", "Текст $key"); addProperty("createDatetime", "2026-10-01 00:00:00")
                addProperty("readDatetime", "2026-10-02 00:00:00"); addProperty("state", 2)
            })
        }
    }

    /**
     * The list shown once it has rows (a reopened list may be scrolled down), then scrolled down until it
     * holds [rows]; the pages stay slow, as a reopened list first reads the cache that its refresh rewrites.
     */
    private fun scrollToEnd(activity: MainActivity, rows: Int): RecyclerView {
        val list = await { activity.findViewById<RecyclerView>(R.id.notifications_recycler)?.takeIf { it.adapter!!.itemCount > 0 } }
        waitUntil {
            list.scrollBy(0, 10_000)
            list.adapter!!.itemCount == rows
        }
        return list
    }

    @Test
    fun aPushTapOpensTheListPagesLoadFromTheServerIntoTheCacheAndShowFromItScrollingLoadsMore() {
        addOlder(120)
        signIn(rule.backend, app.generatedComponent() as AppComponent, USER)
        slowFirstPage()
        val activity = openFromPush()
        val list = await { activity.findViewById<RecyclerView>(R.id.notifications_recycler)?.takeIf { it.findViewHolderForAdapterPosition(0) != null } }
        rule.backend.shell.notificationsDelayMillis = 0
        assertEquals(View.GONE, activity.findViewById<View>(R.id.linear_progress).visibility)
        assertEquals(listOf("Двойные бонусы", "2026-12-12 10:00:00", "В выходные бонусы за АИ-95 начисляются вдвойне."),
            listOf(R.id.header, R.id.created_dt, R.id.text).map { list.row(0, it) })
        waitUntil { cached() == list.adapter!!.itemCount && cached() < stored.size() }

        waitUntil {
            list.scrollBy(0, 10_000)
            list.adapter!!.itemCount == stored.size()
        }
        assertEquals(stored.size(), cached())
        list.scrollToPosition(stored.size() - 1)
        waitUntil { list.findViewHolderForAdapterPosition(stored.size() - 1) != null }
        assertEquals("Сообщение 100", list.row(stored.size() - 1, R.id.header))
    }

    @Test
    fun aListReopenedAfterPagingToItsEndBringsBackEveryRowInTheServersOrder() {
        addOlder(31)
        val activity = launch(rule.backend)
        slowFirstPage()
        openFromDrawer(activity, R.id.notificationsFragment)
        scrollToEnd(activity, 34)
        waitUntil { cached() == 34 }
        // A new notification arrives at the server, newest first.
        stored.asList().add(0, stored[0].deepCopy().asJsonObject.apply { addProperty("messageKey", 4); addProperty("createDatetime", "2026-12-14 10:00:00") })
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { activity.findNavController().currentDestination?.id == R.id.mainFragment }

        openFromDrawer(activity, R.id.notificationsFragment)
        val list = scrollToEnd(activity, 35)
        assertEquals(35, cached())
        assertEquals(stored.map { it.asJsonObject.get("messageKey").asInt },
            (list.adapter as NotificationsAdapter).snapshot().items.map { it.messageKey })
    }

    @Test
    fun aCacheOfTheFirstDatabaseVersionIsMigratedAndTheListShowsFromIt() {
        // the cache as the app's first database version left it: version 1, without the table
        app.getDatabasePath("notifications").parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("notifications"), null).use { it.version = 1 }
        signIn(rule.backend, app.generatedComponent() as AppComponent, USER)
        slowFirstPage()
        val activity = openFromPush()

        val list = await { activity.findViewById<RecyclerView>(R.id.notifications_recycler)?.takeIf { it.findViewHolderForAdapterPosition(2) != null } }
        assertEquals("Двойные бонусы", list.row(0, R.id.header))
        assertEquals(3, cached())
    }

    @Test
    fun whenTheServerCannotBeReachedTheListShowsFromTheCache() {
        signIn(rule.backend, app.generatedComponent() as AppComponent, USER)
        val activity = openFromPush()
        waitUntil { cached() == 3 }
        rule.backend.stop()
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { activity.findNavController().currentDestination?.id == R.id.mainFragment }

        openFromDrawer(activity, R.id.notificationsFragment)
        val list = await { activity.findViewById<RecyclerView>(R.id.notifications_recycler)?.takeIf { it.findViewHolderForAdapterPosition(2) != null } }
        assertEquals(listOf("Двойные бонусы", "Кофе за бонусы", "Добро пожаловать"), (0..2).map { list.row(it, R.id.header) })
        assertEquals(3, cached())
    }

    @Test
    fun unreadRowsShownAreReportedReadAndTheDrawerBadgeGoesDown() {
        val activity = launch(rule.backend)
        val badge = activity.binding.drawerNavigationView.menu.findItem(R.id.notificationsFragment).actionView as TextView
        waitUntil { badge.text == "2" && badge.visibility == View.VISIBLE }
        slowFirstPage()
        // Animations off, as for UI tests on a device: rows bound while the screen is still entering
        // (below RESUMED) are not reported, and the drawer's enter animation could outlast the first page.
        val scale = ValueAnimator::class.java.getMethod("setDurationScale", Float::class.java)
        scale.invoke(null, 0f)
        try {
            openFromDrawer(activity, R.id.notificationsFragment)
            waitUntil { shown(activity)?.lifecycle?.currentState == Lifecycle.State.RESUMED }
        } finally {
            scale.invoke(null, 1f)
        }
        waitUntil { badge.text == "0" }
        assertEquals(View.INVISIBLE, badge.visibility)
        assertEquals(listOf(2, 2, 2), stored.map { it.asJsonObject.get("state").asInt })
    }
}
