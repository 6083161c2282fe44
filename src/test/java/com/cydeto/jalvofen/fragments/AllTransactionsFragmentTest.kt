/*
 * Tests the date-based transaction history screen inside MainActivity, using the stub backend's
 * home routes. open signs in, starts the shell, navigates to allTransactionsFragment and returns
 * the activity with the nav host's primary fragment. listed maps the adapter rows to transaction
 * keys, and loaded turns true once the progress indicator is INVISIBLE, which each test waits for
 * after a load. The cases cover the default range, a range chosen in the date picker followed by
 * pull-to-refresh, and failures that either log out or show a toast.
 */
package com.cydeto.jalvofen.fragments

import android.os.Looper
import android.view.View
import androidx.core.util.Pair
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import adapters.TransactionHistoryAdapter.HistoryItem.TransactionItem
import app.auth2.AppComponent
import com.cydeto.jalvofen.JalvofenApplication
import com.cydeto.jalvofen.MainActivity
import com.cydeto.jalvofen.findNavController
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.RangeDateSelector
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.gkgazoil.R
import stub.backend.AuthRoutes
import testing.BackendRule
import testing.startMain
import testing.waitUntil
import testing.signIn
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset

/** The transaction history by dates (AllTransactionsFragment), opened in MainActivity. */
@RunWith(AndroidJUnit4::class)
class AllTransactionsFragmentTest {
    @get:Rule val backend = BackendRule()

    private val app = ApplicationProvider.getApplicationContext<JalvofenApplication>()
    private val component get() = app.generatedComponent() as AppComponent
    private val phone = "+79990000001"

    /** MainActivity as OpenMainActivity starts it, then the history as the home screen's "all" row opens it. */
    private fun open(): kotlin.Pair<MainActivity, AllTransactionsFragment> {
        signIn(backend.backend, component, phone)
        val activity = startMain()
        activity.findNavController().navigate(R.id.allTransactionsFragment, null, null)
        // Idling runs the queued navigation, so the history is the nav host's primary fragment
        // before the cast.
        shadowOf(Looper.getMainLooper()).idle()
        val history = (activity.supportFragmentManager.findFragmentById(R.id.nav_host__fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as AllTransactionsFragment
        return activity to history
    }

    private fun AllTransactionsFragment.listed() = adapter!!.items.map { (it as TransactionItem).item.transactionKey }
    private fun AllTransactionsFragment.loaded() = progressIndicator!!.visibility == View.INVISIBLE

    @Test
    fun opensOnTheLastTwoMonthsOldestFirst() {
        val history = open().second
        waitUntil { history.loaded() }

        assertEquals(listOf(1004, 1002, 1001), history.listed())
    }

    @Test
    fun aRangeChosenInThePickerIsSearchedAndPullToRefreshReloadsIt() {
        val history = open().second
        waitUntil { history.loaded() }
        // One day, 45 days back, is used as both the start and the end of the range.
        val day = LocalDate.now().minusDays(45)

        history.fromDateInput!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("UNCHECKED_CAST")
        val picker = history.parentFragmentManager.findFragmentByTag("DateRangePickerDialog") as MaterialDatePicker<Pair<Long, Long>>
        // The picker's selection is in UTC milliseconds at the start of the day, so the day is
        // converted at offset zero rather than in the device zone.
        val utcDay = day.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
        // The selection is set directly on the selector read from the picker's arguments and then
        // confirmed with the picker's confirm button, instead of tapping calendar cells.
        picker.requireArguments().getParcelable<RangeDateSelector>("DATE_SELECTOR_KEY")!!.setSelection(Pair(utcDay, utcDay))
        picker.requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Day and month are zero-padded to two digits and followed by the four-digit year,
        // separated by dots.
        val shown = "%02d.%02d.%d".format(day.dayOfMonth, day.monthValue, day.year)
        assertEquals(listOf(shown, shown), listOf(history.fromDateInput!!.text.toString(), history.toDateInput!!.text.toString()))

        history.requireView().findViewById<View>(R.id.transaction_history_control_card__all_transaction_fragment__button).performClick()
        waitUntil { history.loaded() }
        assertEquals(listOf(1004), history.listed())

        val late = JsonObject().apply {
            addProperty("card", "70000101"); addProperty("basePrice", 50.0); addProperty("bonusBalance", 0.0)
            addProperty("bonusIn", 2.0); addProperty("bonusOut", 0.0); addProperty("collectionKey", 3); addProperty("cost", 200.0)
            addProperty("nameAzs", "АЗС №1"); addProperty("price", 50.0); addProperty("resourceKey", 95.0)
            addProperty("resourceName", "АИ-95"); addProperty("transactionKey", 1006); addProperty("volume", 4.0)
        }
        // This transaction falls at 23:30 on the chosen day, so it is listed only if the range end
        // covers the whole day and not just its first instant.
        backend.backend.home.addTransaction(late, LocalDateTime.of(day, java.time.LocalTime.of(23, 30)))
        // The refresh listener is read by reflection from the private mListener field and invoked
        // as a pull gesture would invoke it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(history.swipeRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { history.loaded() }
        // The refresh reuses the chosen range, so the added 1006 appears after 1004.
        assertEquals(listOf(1004, 1006), history.listed())
    }

    @Test
    fun aNetworkErrorShowsTheToastALostSignInLogsOut() {
        val (activity, history) = open()
        waitUntil { history.loaded() }

        backend.backend.clock.advance(AuthRoutes.ACCESS_LIFETIME)
        backend.backend.auth.revokeRefreshTokens(phone)
        runBlocking { component.credentialPreferences.get().updateSms("wrong") }
        // An expired access token, revoked refresh tokens and a wrong stored SMS code make every
        // sign-in path fail.
        history.reloadTransactions()
        waitUntil { history.loaded() }
        // A lost sign-in clears the stored credentials and switches the drawer to the signed-out
        // header, and no toast is shown.
        waitUntil { runBlocking { component.credentialPreferences.get().getAll() } == null }
        waitUntil { activity.binding.drawerNavigationView.getHeaderView(0).findViewById<View>(R.id.navigation_drawer__login_button) != null }
        assertNull(ShadowToast.getTextOfLatestToast())

        backend.backend.stop()
        history.reloadTransactions()
        waitUntil { history.loaded() }
        // With the stub stopped, the request fails at the network, which shows the network-problem
        // toast and leaves the list empty.
        assertEquals("Проблема сети. Проверьте подключение к интернету", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<Int>(), history.listed())
    }
}
