/*
 * Drives the home screen (MainFragment) of MainActivity against BackendRule's backend. Each test
 * signs the same phone number in with signIn, starts MainActivity with startMain and waits for a
 * given screen state. It then asserts on views, on Compose text nodes, on stored preferences or on
 * the navigation destination. The helpers find the single MainFragment inside the NavHostFragment
 * and read the transaction keys that its history adapter lists. Tests change the backend's cards,
 * transactions, tokens and clock to set up each case.
 */
package com.cydeto.jalvofen.fragments

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth2.AppComponent
import app.jalvofen.ui.QrCodeDialogFragment
import app.state.DialogState
import com.cydeto.jalvofen.JalvofenApplication
import com.cydeto.jalvofen.MainActivity
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import ru.gkgazoil.R
import testing.BackendRule
import testing.destination
import testing.startMain
import testing.waitUntil
import testing.signIn
import java.time.LocalDateTime

/** The home screen (MainFragment, MainActivity's start destination) against the stub backend. */
@RunWith(AndroidJUnit4::class)
class MainFragmentTest {
    /**
     * The backend object of this rule is passed to signIn, and tests read and change it to set up
     * cards, transactions, tokens and the clock.
     */
    @get:Rule val backend = BackendRule()
    /**
     * An empty Compose rule hosts no content of its own; it only lets the tests query semantics
     * nodes of the Compose UI that MainActivity shows.
     */
    @get:Rule val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<JalvofenApplication>()
    /**
     * A getter, so the component is read from the application on each use rather than once when
     * the test object is built.
     */
    private val component get() = app.generatedComponent() as AppComponent
    /**
     * Every test signs this number in, and the backend is asked about this user's selected card.
     */
    private val phone = "+79990000001"

    /**
     * True when at least one semantics node in the Compose tree has this text; used as a polling
     * condition, so it must return false rather than throw while nothing is shown yet.
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    /**
     * single() fails if the nav host holds more or fewer than one child fragment, and the cast
     * fails if that child is not MainFragment, so call this only while home is shown.
     */
    private fun MainActivity.home() = (supportFragmentManager.findFragmentById(R.id.nav_host__fragment) as NavHostFragment)
        .childFragmentManager.fragments.single() as MainFragment
    /**
     * Transaction keys of the history rows in adapter order; a row of any other item type maps to
     * null, which is why the expected list [1001, 1002, null] ends in null.
     */
    private fun MainFragment.listed() = fuelTransactionsRVAdapter.items
        .map { (it as? adapters.TransactionHistoryAdapter.HistoryItem.TransactionItem)?.item?.transactionKey }

    @Test
    fun cardPanelShowsTheCardItsTierBonusesAndHintAndStoresThem() {
        signIn(backend.backend, component, phone)
        startMain()
        // The card panel is Compose, so the wait polls the Compose tree for the balance text, for
        // up to 20 seconds.
        compose.waitUntil(20_000) { shown("1250.5 руб.") }

        // Each string is also the assertion message, so a failure names the text that is not
        // shown.
        for (text in listOf("70000101", "СЕРЕБРО", "Совершите покупки еще на 2000.0 руб. и сохраните текущий статус!")) {
            assertTrue(text, shown(text))
        }
        // first suspends on the preference flow until a record with a non-null discounttype is
        // emitted, so runBlocking holds the test until the panel's data has been stored.
        val stored = runBlocking { component.allPreferences.get().all.first { it.discounttype != null } }
        // The float balance and the two integer fields are compared as one list, so a single
        // failure shows all three values.
        assertEquals(listOf(1250.5f, 7000, 3000), listOf(stored.bonussum, stored.bonusdiscount, stored.bonuscurrent))
    }

    @Test
    fun monthStatisticsAndRecentTransactionsNewestFirstOpenTheHistory() {
        signIn(backend.backend, component, phone)
        val activity = startMain()
        val home = activity.home()
        // Waits for both the statistics card and all three history rows, because asserting while
        // either is still loading would fail.
        waitUntil { home.binding.statsCard.visibility == View.VISIBLE && home.listed().size == 3 }

        // The expected strings come from the same string resources with formatted amounts, so the
        // test checks the numbers rather than the resource wording.
        assertEquals(app.getString(R.string.fuel_money_spent, "1575.00"), home.binding.moneySpent.text.toString())
        assertEquals(app.getString(R.string.fuel_bonuses_earned, "15.75"), home.binding.bonuses.text.toString())
        val fuel = home.binding.statsMainFragmentFuelListView
        // The fuel rows are read from the list's child views and sorted, so the check does not
        // depend on the order in which the screen lists fuels.
        assertEquals(listOf("АИ-95 - 30 Л.", "Перевод бонусов - 0 Л."), (0 until fuel.childCount)
            .map { fuel.getChildAt(it).findViewById<TextView>(R.id.fuel_stats__fuel_text_view).text.toString() }.sorted())
        // The two transactions in the order shown, then the non-transaction row that the test taps
        // next to open the history.
        assertEquals(listOf(1001, 1002, null), home.listed())

        // The last row is scrolled into view and the looper is idled so that its view holder is
        // laid out; findViewHolderForAdapterPosition returns null for rows that are not laid out.
        home.binding.recyclerView.scrollToPosition(2)
        shadowOf(Looper.getMainLooper()).idle()
        home.binding.recyclerView.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // Idling runs the navigation posted by the click before the destination is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.allTransactionsFragment, activity.destination())
    }

    @Test
    fun choosingAnotherCardSwitchesItAndReloadsTheScreen() {
        signIn(backend.backend, component, phone)
        val activity = startMain()
        val select = activity.home().binding.selectCardAutoCompleteTextView
        // The selector is ready once it is enabled, shows the current card and its adapter holds
        // two entries.
        waitUntil { select.isEnabled && select.text.toString() == "70000101" && select.adapter?.count == 2 }

        // Builds the first dropdown row the way the list would and then fires the item click
        // listener directly, as a tap on that row would.
        val row = select.adapter.getView(0, null, select.parent as android.view.ViewGroup) as TextView
        assertEquals("70000102", row.text.toString())
        select.onItemClickListener.onItemClick(null, row, 0, 0)

        // The switch is confirmed at the backend first. Then the Compose balance, the selector
        // text and the month's spending all have to change to the second card's values.
        waitUntil { backend.backend.home.selectedCard(phone) == "70000102" }
        compose.waitUntil(20_000) { shown("80.0 руб.") }
        waitUntil { select.isEnabled && select.text.toString() == "70000102" }
        waitUntil { activity.home().binding.moneySpent.text.toString() == app.getString(R.string.fuel_money_spent, "960.00") }
    }

    @Test
    fun qrButtonShowsTheSelectedCardsCodeAndAnErrorWhenThereIsNone() {
        signIn(backend.backend, component, phone)
        val activity = startMain()
        compose.waitUntil(20_000) { shown("1250.5 руб.") }

        // The transaction button opens the QR dialog for the selected card.
        activity.home().binding.transaction.performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("qrCodeDialogFragment")?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("qrCodeDialogFragment") as QrCodeDialogFragment
        // The content must be the fixed prefix, the selected card number and a run of digits; the
        // content string is also the failure message.
        assertTrue(dialog.qrContent, Regex("GKGAZOIL:70000101:\\d+").matches(dialog.qrContent))
        val image = dialog.requireView().findViewById<ImageView>(R.id.image__qr_code__dialog_fragment__image_view)
        // A BitmapDrawable in the image view shows that the code was rendered to an image.
        assertTrue(image.drawable is BitmapDrawable)
        dialog.requireView().findViewById<View>(R.id.close__qr_code__dialog_fragment_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The first scan's job puts the dialog state back to idle 200 ms after its result; a second
        // result that came before that would be overwritten before the screen saw it.
        waitUntil { activity.home().cardSelectViewModel.dialogState.value == DialogState.QrScanStateIdle }

        // Clears the selected flag on each of the user's cards in the backend, so the next tap
        // finds no selected card.
        backend.backend.auth.users.getValue(phone).getAsJsonArray("cards").forEach { (it as JsonObject).addProperty("isSelected", false) }
        activity.home().binding.transaction.performClick()
        // With no selected card, the screen shows the message dialog with the decode error instead
        // of the QR dialog.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("messageDialog")?.view != null }
        val message = activity.supportFragmentManager.findFragmentByTag("messageDialog")!!.requireView()
        assertEquals(app.getString(R.string.decodeQRCodeError),
            message.findViewById<TextView>(R.id.text_view__message__dialog_fragment).text.toString())
    }

    @Test
    fun pullToRefreshReloadsSignedOutPlugsOpenLoginAndRegistration() {
        signIn(backend.backend, component, phone)
        val activity = startMain()
        val home = activity.home()
        waitUntil { home.listed().size == 3 }
        // A new transaction 1006 on the first card with cost 200.0, so the month's spending should
        // go from 1575.00 to 1775.00.
        val fresh = JsonObject().apply {
            addProperty("card", "70000101"); addProperty("basePrice", 50.0); addProperty("bonusBalance", 0.0)
            addProperty("bonusIn", 2.0); addProperty("bonusOut", 0.0); addProperty("collectionKey", 3); addProperty("cost", 200.0)
            addProperty("nameAzs", "АЗС №1"); addProperty("price", 50.0); addProperty("resourceKey", 95.0)
            addProperty("resourceName", "АИ-95"); addProperty("transactionKey", 1006); addProperty("volume", 4.0)
        }
        // The transaction time is the current time truncated to the minute.
        backend.backend.home.addTransaction(fresh, LocalDateTime.now().withSecond(0).withNano(0))
        // The refresh listener is kept in SwipeRefreshLayout's private field mListener. The test
        // reads that field by reflection and calls onRefresh on the listener, as a pull gesture
        // would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(home.binding.swipeRefreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The new transaction must be listed first, ahead of 1001 and 1002.
        waitUntil { home.listed() == listOf(1006, 1001, 1002, null) }
        assertEquals(app.getString(R.string.fuel_money_spent, "1775.00"), home.binding.moneySpent.text.toString())

        // Clears the stored credentials, so the MainActivity started next opens signed out.
        runBlocking { component.credentialPreferences.get().clearCredentials() }
        val signedOut = startMain()
        waitUntil { signedOut.home().binding.placeholderLayout.visibility == View.VISIBLE }
        signedOut.home().binding.loginPlugMainFragmentButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.loginFragment, signedOut.destination())
        // Back returns to home, which must show the placeholder again before the registration plug
        // is tapped.
        signedOut.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        waitUntil { signedOut.home().binding.placeholderLayout.visibility == View.VISIBLE }
        signedOut.home().binding.registerPlug.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.registrationFragment, signedOut.destination())
    }

    @Test
    fun aSessionThatCannotBeRenewedShowsTheSignedOutPlugs() {
        signIn(backend.backend, component, phone)
        // Moves the backend clock past the access token's lifetime, revokes the refresh tokens and
        // stores a wrong sms value, so neither token can be used or renewed.
        backend.backend.clock.advance(stub.backend.AuthRoutes.ACCESS_LIFETIME)
        backend.backend.auth.revokeRefreshTokens(phone)
        runBlocking { component.credentialPreferences.get().updateSms("wrong") }
        val activity = startMain()

        waitUntil { activity.home().binding.placeholderLayout.visibility == View.VISIBLE }
        // The signed-out placeholder also hides the refreshable content.
        assertEquals(View.GONE, activity.home().binding.swipeRefreshLayout.visibility)
    }
}
