/*
 * Drives the card list screen of MainActivity against the stub backend that BackendRule supplies.
 * Each test signs in through CardScreens.launch and opens the list from the drawer. Rows are read
 * in two ways: drawn and rows bind every row afresh through the adapter, while row scrolls a real
 * on-screen row into place. Tests change or read the backend's card JSON through card(key) around
 * a block, unblock or refresh. The activity field is set only by openCards or launch, so every
 * view helper must run after one of them.
 */
package com.cydeto.jalvofen.fragments

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.ext.junit.runners.AndroidJUnit4
import adapters.CardListAdapter
import app.jalvofen.ui.QuestionDialogFragment
import com.cydeto.jalvofen.MainActivity
import com.cydeto.jalvofen.fragments.CardScreens.USER
import testing.await
import com.cydeto.jalvofen.fragments.CardScreens.launch
import com.cydeto.jalvofen.fragments.CardScreens.message
import com.cydeto.jalvofen.fragments.CardScreens.openFromDrawer
import com.cydeto.jalvofen.fragments.CardScreens.shown
import com.cydeto.jalvofen.fragments.CardScreens.texts
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import ru.gkgazoil.R
import testing.BackendRule

@RunWith(AndroidJUnit4::class)
class CardListFragmentTest {
    @get:Rule val rule = BackendRule()

    private lateinit var activity: MainActivity

    /**
     * Looked up anew on each call, and null until the list fragment is showing. That is why the
     * awaits call it with ?. while adapter() assumes the list is there.
     */
    private fun list() = activity.findViewById<RecyclerView>(R.id.card_list_fragment__recycler_view)

    private fun adapter() = list().adapter as CardListAdapter

    /** Row [position] as the list's adapter draws it. */
    @Suppress("UNCHECKED_CAST")
    private fun drawn(position: Int): View = (adapter() as RecyclerView.Adapter<RecyclerView.ViewHolder>).let { adapter ->
        adapter.createViewHolder(list(), adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
    }

    /** Each row (number, balance, status), top to bottom. */
    private fun rows() = (0 until adapter().itemCount).map { drawn(it).texts().take(3) }

    /** The row of [number] on the screen, scrolled to. */
    private fun row(number: String): View {
        // Only laid-out rows are children of a RecyclerView, so the list is first scrolled to the
        // card's adapter index. The await then returns the attached child whose number text
        // matches.
        list().scrollToPosition(adapter().cards.indexOfFirst { it.graphicalNumber == number })
        return await {
            list()?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
                ?.firstOrNull { it.findViewById<TextView>(R.id.card_number__layout_card__text_view).text.toString() == number }
        }
    }

    private fun openCards(): List<List<String>> {
        activity = launch(rule.backend)
        openFromDrawer(activity, R.id.cardListFragment)
        // The elvis binds tighter than the comparison, so a missing adapter counts as 0 items and
        // the wait goes on. The first time the list holds any card, its rows are returned.
        return await { list()?.takeIf { it.adapter?.itemCount ?: 0 > 0 }?.let { rows() } }
    }

    private fun card(key: Int) = rule.backend.cards.card(key)

    @Test
    fun theDrawerListsTheDiscountCardsByKeyWithTheSelectedOneMarked() {
        val cards = rule.backend.cards.cards(USER)
        // Of the two records added here, only 99 is expected on screen; 100 differs from it in
        // state and flags.
        cards.add(JsonParser.parseString("""{"userId":1,"cardKey":99,"graphicalNumber":"70000099","state":9,"balance":5,"isSelected":false,"isTransfer":false,"flags":2}"""))
        cards.add(JsonParser.parseString("""{"userId":1,"cardKey":100,"graphicalNumber":"70000100","state":3,"balance":7,"isSelected":false,"isTransfer":false,"flags":1}"""))

        // Each row is number, balance and status. For example, balance 5 shows as "5.00 Б" and
        // 1250.50 as "1250.50 Б", and key 99 comes before the cards 101 to 103 that the backend
        // already holds.
        assertEquals(
            listOf(
                listOf("70000099", "5.00 Б", "Остановлена"),
                listOf("70000101", "1250.50 Б", "В работе"),
                listOf("70000102", "80.00 Б", "В работе"),
                listOf("70000103", "15.00 Б", "Блокирована"),
            ),
            openCards(),
        )
        // Every position is bound through drawn, so the result does not depend on which rows fit
        // on screen. Only index 1, card 70000101, may show the mark.
        val marked = (0 until adapter().itemCount).filter {
            drawn(it).findViewById<View>(R.id.selected_card__layout_card__image_view).visibility == View.VISIBLE
        }
        assertEquals(listOf(1), marked)
    }

    @Test
    fun pullToRefreshLoadsTheCardsAgain() {
        openCards()
        card(102).addProperty("balance", 180.25)
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // What the pull gesture calls.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The new balance in the row shows that the refresh fetched the cards again from the
        // backend.
        await { rows().firstOrNull { it[0] == "70000102" && it[1] == "180.25 Б" } }
        assertFalse(swipe.isRefreshing)
    }

    @Test
    fun blockAsksThenBlocksTheCardKeepsTheSelectedOneAndReloads() {
        openCards()
        row("70000102").findViewById<Button>(R.id.block_card__layout_card__button).performClick()
        // The dialog is added before its view exists; waiting for the view lets the buttons below
        // be found.
        val question = await { activity.supportFragmentManager.fragments.filterIsInstance<QuestionDialogFragment>().firstOrNull()?.takeIf { it.view != null } }
        assertEquals(activity.getString(R.string.block_card_question), question.message)

        question.requireView().findViewById<Button>(R.id.button_positive__question_dialog_fragment).performClick()
        message(activity, "Карта заблокирована")
        await { rows().firstOrNull { it[0] == "70000102" && it[2] == "Блокирована" } }
        // The backend state goes from 3 to 10, and card 101 keeps its selection, so blocking an
        // unselected card leaves the selection alone.
        assertEquals(10, card(102).get("state").asInt)
        assertTrue(card(101).get("isSelected").asBoolean)
        assertEquals(View.INVISIBLE, row("70000102").findViewById<View>(R.id.block_card__layout_card__button).visibility)
    }

    @Test
    fun noBlocksNothing() {
        openCards()
        row("70000102").findViewById<Button>(R.id.block_card__layout_card__button).performClick()
        val question = await { activity.supportFragmentManager.fragments.filterIsInstance<QuestionDialogFragment>().firstOrNull()?.takeIf { it.view != null } }
        question.requireView().findViewById<Button>(R.id.button_negative__question_dialog_fragment).performClick()
        // takeIf returns the empty list, which is non-null, so the wait ends once no question
        // dialog is left.
        await { activity.supportFragmentManager.fragments.filterIsInstance<QuestionDialogFragment>().takeIf { it.isEmpty() } }
        assertEquals(3, card(102).get("state").asInt)
    }

    /** The app offers a blocked card no button; the row's listener still unblocks, as BlockCardConsumer's first branch does. */
    @Test
    fun aBlockedCardHasNoButtonAndItsListenerUnblocks() {
        openCards()
        val button = row("70000103").findViewById<Button>(R.id.block_card__layout_card__button)
        assertEquals(View.INVISIBLE, button.visibility)
        // performClick calls the click listener whether or not the view is enabled or visible, so
        // the test still reaches the handler a user cannot tap.
        assertFalse(button.isEnabled)

        button.performClick()
        message(activity, "Карта разблокирована")
        await { rows().firstOrNull { it[0] == "70000103" && it[2] == "В работе" } }
        assertEquals(3, card(103).get("state").asInt)
    }

    @Test
    fun anExpiredSessionShowsTheErrorAndSignsOut() {
        activity = launch(rule.backend)
        // Moves the stub clock past the access token's lifetime. The refresh is then refused and
        // the stored SMS code replaced with a wrong one, so the session cannot be renewed and the
        // list load fails.
        rule.backend.clock.advance(stub.backend.AuthRoutes.ACCESS_LIFETIME)
        rule.backend.auth.revokeRefreshTokens(USER)
        kotlinx.coroutines.runBlocking {
            ((activity.application as com.cydeto.jalvofen.JalvofenApplication).generatedComponent() as app.auth2.AppComponent)
                .credentialPreferences.get().updateSms("wrong")
        }
        openFromDrawer(activity, R.id.cardListFragment)
        message(activity, activity.getString(R.string.error_get_card_list))
        // takeIf { !it } gives false, which is non-null, once the item is hidden, and null while
        // it is still visible. So the wait ends only after the drawer hides the card list entry.
        await { activity.binding.drawerNavigationView.menu.findItem(R.id.cardListFragment).isVisible.takeIf { !it } }
    }

    @Test
    fun lostCardFromTheDrawerShowsItsPage() {
        activity = launch(rule.backend)
        openFromDrawer(activity, R.id.lostCardFragment)
        val page = await { (shown(activity) as? LostCardFragment)?.view }
        assertTrue(page.texts().containsAll(listOf(activity.getString(R.string.lost_card_title), activity.getString(R.string.lost_card_info))))
    }
}
