/*
 * These tests cover the bonus transfer screens: sending by phone, by card number and between the
 * user's own cards, then the configure and confirm steps, all against the cards store of
 * BackendRule's backend. The helpers chain together. tab launches the activity, opens the transfer
 * screen from the drawer and selects a page. byPhone and byCard fill a page and tap next.
 * configure waits for the configure screen, and confirm runs the whole path up to the confirm
 * screen. Tests change the backend's card JSON, or its recipientStatus, before acting, and then
 * assert on the views and on the balances stored in the backend.
 */
package com.cydeto.jalvofen.fragments

import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.jalvofen.ui.ConfirmTransactionFragmentArgs
import app.jalvofen.ui.SendBonusBetweenSelfFragment
import app.jalvofen.ui.SendBonusByCardFragment
import app.jalvofen.ui.SendByPhoneFragment
import com.cydeto.jalvofen.MainActivity
import com.cydeto.jalvofen.findNavController
import testing.await
import com.cydeto.jalvofen.fragments.CardScreens.launch
import com.cydeto.jalvofen.fragments.CardScreens.message
import com.cydeto.jalvofen.fragments.CardScreens.openFromDrawer
import com.cydeto.jalvofen.fragments.CardScreens.shown
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import ru.gkgazoil.R
import testing.BackendRule
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(AndroidJUnit4::class)
class SendBonusFragmentTest {
    @get:Rule val rule = BackendRule()

    /**
     * Assigned by tab on every call, so each helper that uses it, such as message or shown, needs
     * tab to have run first, and a second tab call replaces it with a new launch.
     */
    private lateinit var activity: MainActivity

    /**
     * Returns the backend's stored card as a JSON object keyed by card key, for example 101, 102,
     * 103 or 201. Tests change it with addProperty to change what the server reports.
     */
    private fun card(key: Int) = rule.backend.cards.card(key)
    /**
     * Reads the balance through BigDecimal. Results such as 1250.50 minus 12.50, which is 1238.0,
     * come out exact, so the tests compare them with a delta of 0.0.
     */
    private fun balance(key: Int) = card(key).get("balance").asBigDecimal.toDouble()
    /**
     * Returns the text as displayed, including any formatting the field applies, for example "+7
     * (999) 000-00-02" for the typed digits "9990000002".
     */
    private fun EditText.shown() = text.toString()

    /** The drawer's bonus transfer, then the tab at [position], once its page has its views. */
    private inline fun <reified T : Fragment> tab(position: Int, phone: String = CardScreens.USER): T {
        // The activity is launched as the given phone's user, by default CardScreens.USER, which
        // decides whose cards the pages load.
        activity = launch(rule.backend, phone)
        openFromDrawer(activity, R.id.sendBonusFragment)
        val send = await { shown(activity) as? SendBonusFragment }
        // The test waits until all three tabs exist before selecting one. getTabAt with a position
        // outside 0 to 2 would return null, and the !! would then throw.
        await { send.binding.tabLayout.takeIf { it.tabCount == 3 } }.getTabAt(position)!!.select()
        // The page fragment is created after the tab is selected, so the test waits for a child of
        // type T whose view exists before its binding is used.
        return await { send.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.takeIf { it.view != null } }
    }

    /** The configure screen once the sender's cards and the recipient are shown. */
    private fun configure(): ConfigureTransactionFragment = await {
        (shown(activity) as? ConfigureTransactionFragment)?.takeIf {
            // The write-off card and the recipient name arrive from separate requests, so the
            // screen counts as ready only when both text fields are filled.
            it.writeOffView?.text?.isNotEmpty() == true && it.binding.recipientNameConfigureTransactionTextView.text.isNotEmpty()
        }
    }

    private fun byPhone(phone: String) {
        val page = tab<SendByPhoneFragment>(0)
        page.binding.phoneEditText.setText(phone)
        page.binding.nextButton.performClick()
    }

    private fun byCard(number: String): SendBonusByCardFragment {
        val page = tab<SendBonusByCardFragment>(1)
        page.binding.sendBonusByCardEditText.setText(number)
        page.binding.nextSendBonusByCardButton.performClick()
        return page
    }

    /** What a tap on [number] in the field's drop-down does: the text, then the field's item listener with the row. */
    private fun AutoCompleteTextView.pick(number: String) {
        // The row index is found by matching the adapter's items. first throws if the number is
        // not among the choices.
        val position = (0 until adapter.count).first { adapter.getItem(it) == number }
        // Passing false sets the text without filtering, so the drop-down is not reopened.
        setText(number, false)
        // The listener is called directly with a null parent and the row view the adapter builds,
        // so the listener must work from the position or view alone.
        onItemClickListener.onItemClick(null, adapter.getView(position, null, null), position, position.toLong())
    }

    private fun AutoCompleteTextView.choices() = (0 until adapter.count).map { adapter.getItem(it).toString() }

    /**
     * These are the values the configure screen shows for the default user before any pick. Card
     * 101 is the default write-off card with 1250.50 Б. Only 102 is left to choose, because the
     * card already shown is not among the choices.
     */
    private fun assertRecipientAndSenderCards(configure: ConfigureTransactionFragment) {
        assertEquals("Петрова Анна Сергеевна", configure.binding.recipientNameConfigureTransactionTextView.text.toString())
        assertEquals("70000201", configure.binding.recipientCardNumberConfigureTransactionEditText.shown())
        assertEquals("70000101", configure.writeOffView.text.toString())
        assertEquals("1250.50 Б", configure.binding.balanceConfigureTransactionTextView.text.toString())
        assertEquals(listOf("70000102"), configure.writeOffView.choices())
    }

    /** Configure by phone: write-off card 70000102, 12.50 typed, then the confirm screen. */
    private fun confirm(): ConfirmTransactionFragment {
        byPhone("9990000002")
        val configure = configure()
        configure.writeOffView.pick("70000102")
        configure.binding.amountConfigureTransactionEditText.setText("12.50")
        configure.binding.nextConfigureTransactionButton.performClick()
        return await { shown(activity) as? ConfirmTransactionFragment }
    }

    @Test
    fun byPhoneTheFoundRecipientOpensTheConfigureScreen() {
        val page = tab<SendByPhoneFragment>(0)
        page.binding.phoneEditText.setText("9990000002")
        // The field formats the ten digits as a +7 number while they are typed.
        assertEquals("+7 (999) 000-00-02", page.binding.phoneEditText.shown())
        assertTrue(page.binding.nextButton.isEnabled)
        page.binding.nextButton.performClick()
        // The default configure screen is checked here, before any card pick or amount.
        assertRecipientAndSenderCards(configure())
    }

    @Test
    fun byCardNumberTheFoundRecipientOpensTheConfigureScreen() {
        byCard("70000201")
        assertRecipientAndSenderCards(configure())
    }

    @Test
    fun aRecipientThatIsNotFoundShowsTheMessage() {
        // Each byPhone or byCard call goes through tab and so relaunches the activity. The second
        // lookup therefore starts from a fresh screen.
        byPhone("9990000009")
        message(activity, activity.getString(R.string.phone_number_404))
        byCard("70000999")
        message(activity, activity.getString(R.string.card_nomber_404))
    }

    @Test
    fun aLookupTheServerFailsShowsTheErrorAndCanBeTriedAgain() {
        // With recipientStatus set to 502, the backend fails the recipient lookup.
        rule.backend.cards.recipientStatus = 502
        val page = byCard("70000201")
        message(activity, activity.getString(R.string.error))
        // After the failure the next button is enabled again, so the same page can retry.
        assertTrue(page.binding.nextSendBonusByCardButton.isEnabled)

        // Setting the status back to 0 lets the retried lookup succeed, as the assertion that
        // follows shows.
        rule.backend.cards.recipientStatus = 0
        page.binding.nextSendBonusByCardButton.performClick()
        assertRecipientAndSenderCards(configure())
    }

    @Test
    fun withoutACardToSendFromConfigureShowsTheRecipientAndNoWriteOffCard() {
        // What would end the app on a device: an error no subscriber of the screen handles.
        val unhandled = CopyOnWriteArrayList<Throwable>()
        // RxJava sends errors that no subscriber handles to this global handler, so collecting
        // them turns a would-be crash into a list the test can assert is empty.
        RxJavaPlugins.setErrorHandler { unhandled.add(it) }
        try {
            // State 10 on both of the user's cards leaves the configure screen with no write-off
            // card, as the empty field asserted below shows.
            card(101).addProperty("state", 10)
            card(102).addProperty("state", 10)
            byCard("70000201")

            // The test waits on the recipient name alone, because the write-off field stays empty
            // in this case and configure() would wait forever.
            val configure = await {
                (shown(activity) as? ConfigureTransactionFragment)?.takeIf { it.binding.recipientNameConfigureTransactionTextView.text.isNotEmpty() }
            }
            assertEquals("Петрова Анна Сергеевна", configure.binding.recipientNameConfigureTransactionTextView.text.toString())
            assertEquals("", configure.writeOffView.text.toString())
            assertEquals(emptyList<Throwable>(), unhandled)
        } finally {
            // The reset runs in finally, so the replaced error handler cannot outlive this test
            // even if an assertion fails.
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun betweenOwnCardsTheChosenTargetGetsTheAmount() {
        // Giving card 103 state 3 makes it one of the choices offered in the "to" field, as the
        // choices assertion shows.
        card(103).addProperty("state", 3)
        val page = tab<SendBonusBetweenSelfFragment>(2)
        val binding = page.binding
        // The default target, card 102, is filled in asynchronously, so the test waits for it
        // before checking the rest.
        await { binding.selectTo.text.toString().takeIf { it == "70000102" } }
        assertEquals("70000101", binding.selectFrom.text.toString())
        assertEquals("1250.50 Б", binding.balanceFrom.text.toString())
        assertEquals(listOf("70000101", "70000103"), binding.selectTo.choices())
        val picked = { listOf(binding.selectFrom.text, binding.selectTo.text, binding.balanceFrom.text, binding.balanceTo.text).map { it.toString() } }
        // Swapping exchanges the two cards together with their balances.
        binding.swapButton.performClick()
        assertEquals(listOf("70000102", "70000101", "80.00 Б", "1250.50 Б"), picked())
        // Picking in "from" the card "to" shows swaps them back.
        binding.selectFrom.pick("70000101")
        assertEquals(listOf("70000101", "70000102", "1250.50 Б", "80.00 Б"), picked())

        binding.selectTo.pick("70000103")
        assertEquals("15.00 Б", binding.balanceTo.text.toString())
        // The "all" chip fills in the whole balance of the "from" card, so 1250.50 becomes
        // "1250.5".
        for ((chip, amount) in listOf(binding.amountChip10 to "10", binding.amountChip50 to "50", binding.amountChip100 to "100", binding.amountChipAll to "1250.5")) {
            chip.performClick()
            assertEquals(amount, binding.amountEdit.shown())
        }
        binding.amountEdit.setText("12.50")
        binding.nextButton.performClick()

        message(activity, activity.getString(R.string.send_bonus_sucessfull))
        await { activity.findNavController().currentDestination?.id?.takeIf { it == R.id.mainFragment } }
        // 1250.50 minus 12.50 gives 1238.0 on card 101, and 15.00 plus 12.50 gives 27.5 on card
        // 103.
        assertEquals(1238.0, balance(101), 0.0)
        assertEquals(27.5, balance(103), 0.0)
    }

    @Test
    fun betweenOwnCardsWithOneCardSaysAnotherIsNeeded() {
        // This user has a single card, so there is nothing to send to.
        val page = tab<SendBonusBetweenSelfFragment>(2, "+79990000002")
        message(activity, activity.getString(R.string.no_other_cards))
        assertFalse(page.binding.selectTo.isEnabled)
    }

    @Test
    fun configureTakesTheWriteOffCardAndAmountToTheConfirmScreen() {
        byPhone("9990000002")
        val configure = configure()
        val amount = configure.binding.amountConfigureTransactionEditText
        // The chip amounts are checked while 101 is still the write-off card, so "all" gives its
        // balance of 1250.5.
        for ((chip, value) in listOf(configure.binding.amountChip10 to "10", configure.binding.amountChip50 to "50", configure.binding.amountChip100 to "100", configure.binding.amountChipAll to "1250.5")) {
            chip.performClick()
            assertEquals(value, amount.shown())
        }
        configure.writeOffView.pick("70000102")
        // After picking 102, the balance follows the picked card and 101 returns to the choices.
        assertEquals("80.00 Б", configure.binding.balanceConfigureTransactionTextView.text.toString())
        assertEquals(listOf("70000101"), configure.writeOffView.choices())
        amount.setText("12.50")
        configure.binding.nextConfigureTransactionButton.performClick()

        val confirm = await { shown(activity) as? ConfirmTransactionFragment }
        val args = ConfirmTransactionFragmentArgs.fromBundle(confirm.requireArguments())
        // The navigation arguments carry both the displayed card numbers and the card keys, and
        // the amount as a Float: the typed "12.50" becomes 12.5f.
        assertEquals(
            listOf("Петрова Анна Сергеевна", "+7 (999) 000-00-02", "70000201", 201, "70000102", 102, 12.5f),
            listOf(args.recipientName, args.recipientPhone, args.recipientCard, args.recipientCardKey, args.senderCard, args.senderCardKey, args.amount),
        )
        // The confirm screen shows the Float amount, so the value appears as "12.5" rather than
        // "12.50".
        assertEquals("12.5", confirm.binding.amountConfirmTransactionFragmentEditText.shown())
        assertEquals("70000102", confirm.binding.senderCardNumberConfirmTransactionFragmentEditText.shown())
    }

    @Test
    fun configureRefusesAnAmountAboveTheWriteOffBalance() {
        byPhone("9990000002")
        val configure = configure()
        configure.writeOffView.pick("70000102")
        // 80.01 exceeds card 102's balance of 80.00 by one cent, which is enough for the refusal.
        configure.binding.amountConfigureTransactionEditText.setText("80.01")
        configure.binding.nextConfigureTransactionButton.performClick()
        message(activity, activity.getString(R.string.sender_card_not_enough_bonuses))
        assertTrue(shown(activity) is ConfigureTransactionFragment)
    }

    @Test
    fun confirmTransfersAndReturnsToTheMainScreen() {
        confirm().binding.nextConfirmTransactionFragmentButton.performClick()
        message(activity, activity.getString(R.string.send_bonus_sucessfull))
        await { activity.findNavController().currentDestination?.id?.takeIf { it == R.id.mainFragment } }
        // Card 102 goes from 80.00 to 67.5, and card 201 goes from 0 to 12.5.
        assertEquals(67.5, balance(102), 0.0)
        assertEquals(12.5, balance(201), 0.0)
    }

    @Test
    fun aRefusedTransferShowsItsMessageAndCanBeTriedAgain() {
        val confirm = confirm()
        // The balance is lowered after the confirm screen is shown, so the screen still holds
        // 12.50 while the server now has only 5, and the transfer is refused.
        card(102).addProperty("balance", 5)
        val button = confirm.binding.nextConfirmTransactionFragmentButton
        button.performClick()
        message(activity, activity.getString(R.string.send_bonus_412_error))
        assertTrue(button.isEnabled)
        assertEquals(0.0, balance(201), 0.0)
        assertTrue(shown(activity) is ConfirmTransactionFragment)

        // With the recipient's first card removed from the backend's list, the second attempt ends
        // in the generic error instead of the refusal, and card 102 keeps its 5.
        rule.backend.cards.cards("+79990000002").remove(0)
        button.performClick()
        message(activity, activity.getString(R.string.error))
        assertTrue(button.isEnabled)
        assertEquals(5.0, balance(102), 0.0)
    }
}
