/*
 * These tests cover the shell's sign-in by SMS code, registration of a new phone and the rules
 * page, all reached from MainActivity's drawer and run against the backend in BackendRule.
 * openLogin starts the activity and taps the drawer's login button. askForCode and
 * askForRegistrationCode type a phone and reach the code screen, and reach waits for each
 * destination. The backend records every SMS it sends, and lastCode takes the code from those
 * records. credentials reads what the app stored through its component, so tests can check whether
 * a session was saved.
 */
package com.cydeto.jalvofen.fragments

import adapters.CardListAdapter
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth2.AppComponent
import app.jalvofen.ui.MessageDialogFragment
import com.cydeto.jalvofen.JalvofenApplication
import com.cydeto.jalvofen.MainActivity
import com.cydeto.jalvofen.findNavController
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import ru.gkgazoil.R
import testing.BackendRule
import testing.mainScenario
import testing.openFromDrawer
import testing.startMain
import testing.waitUntil

/**
 * The shell's own sign-in, registration and rules page (issue 11), reached from MainActivity's
 * drawer as a signed-out user reaches them.
 */
@RunWith(AndroidJUnit4::class)
class ShellSignInTest {
    /**
     * The rule's own backend property is the server, which is why tests reach it as
     * backend.backend.
     */
    @get:Rule val backend = BackendRule()
    // Compose's frame clock under the test's control, so the home screen's animations let the looper idle.
    @get:Rule val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<JalvofenApplication>()
    /**
     * The component is read from the application on each access and cast to AppComponent, so the
     * test reads the same stored credentials the app writes.
     */
    private val component get() = app.generatedComponent() as AppComponent
    private lateinit var activity: MainActivity

    private fun destination() = activity.findNavController().currentDestination?.id
    /**
     * The current screen is the primary navigation fragment inside the nav host's child fragment
     * manager.
     */
    private fun screen(): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host__fragment)!!.childFragmentManager.primaryNavigationFragment
    /**
     * This gives null while no dialog with the "messageDialog" tag is shown, so tests can both
     * wait for it and assert its absence.
     */
    private fun message(): String? =
        (activity.supportFragmentManager.findFragmentByTag("messageDialog") as MessageDialogFragment?)?.message
    /**
     * runBlocking lets the test read the stored credentials synchronously. The result is null when
     * nothing was stored, as the assertNull checks rely on.
     */
    private fun credentials() = runBlocking { component.credentialPreferences.get().getAll() }

    private inline fun <reified T : Fragment> reach(id: Int): T {
        // Navigation, fragment creation and view inflation do not complete together, so the wait
        // needs the destination, the fragment type and its view all at once before the cast.
        waitUntil { destination() == id && screen() is T && screen()!!.view != null }
        return screen() as T
    }

    /** Signed out, MainActivity started, the drawer header's login button tapped. */
    private fun openLogin(): LogInFragment {
        activity = startMain()
        val header = activity.binding.drawerNavigationView.getHeaderView(0)
        // The login button appears in the drawer header only after the header has been set up, so
        // the test waits for it before tapping.
        waitUntil { header.findViewById<View>(R.id.navigation_drawer__login_button) != null }
        header.findViewById<Button>(R.id.navigation_drawer__login_button).performClick()
        return reach(R.id.loginFragment)
    }

    /** Types the phone's [digits], taps [button] and waits for the code screen. */
    private fun LogInFragment.askForCode(digits: String, button: Int = R.id.get_login_code__button__login_fragment): RedeemLoginCodeFragment {
        requireView().findViewById<EditText>(R.id.user_phone__login_fragment).setText(digits)
        requireView().findViewById<Button>(button).performClick()
        return reach(R.id.redeemLoginCode)
    }

    /** From the login screen's sign-up link: types 999 555-00-00, runs [beforeTap], taps the code button and waits for the code screen. */
    private fun askForRegistrationCode(beforeTap: () -> Unit = {}): RedeemRegistrationCodeFragment {
        openLogin().requireView().findViewById<View>(R.id.sign_up_link__login_fragment__text_view).performClick()
        val registration = reach<RegistrationFragment>(R.id.registrationFragment)
        registration.requireView().findViewById<EditText>(R.id.user_phone__registration_fragment).setText("9995550000")
        beforeTap()
        registration.requireView().findViewById<Button>(R.id.get_registration_code__button__registration_fragment).performClick()
        return reach(R.id.redeemRegistrationCodeFragment)
    }

    /**
     * The code is the text after the last space of the newest recorded message addressed to that
     * phone. last throws if no such message exists.
     */
    private fun lastCode(phone: String): String =
        backend.backend.auth.sms().last { it.startsWith("SMS to $phone:") }.substringAfterLast(' ')

    @Test
    fun loggingInWithANewCodeRequestsTheSmsStoresTheSessionAndOpensTheMainScreen() {
        val login = openLogin()
        val redeem = login.askForCode("9990000001")
        // The SMS is sent asynchronously, and the backend records the phone in +7 form although
        // only ten digits were typed.
        waitUntil { backend.backend.auth.sms().any { it.startsWith("SMS to +79990000001:") } }
        val code = lastCode("+79990000001")

        redeem.binding.loginCodeRedeemEdittext.setText(code)
        redeem.binding.loginRedeemButton.performClick()

        waitUntil { destination() == R.id.mainFragment }
        val stored = credentials()!!
        // A stored session holds a Bearer token and the code it was redeemed with.
        assertTrue(stored.bearer.startsWith("Bearer "))
        assertEquals(code, stored.sms)
        assertNull(message())
    }

    @Test
    fun aPhoneTheServerDoesNotKnowGetsTheErrorDialogAndNoSession() {
        val login = openLogin()
        // This phone is unknown to the server's login, though the registration tests use it as the
        // new phone.
        login.askForCode("9995550000")

        waitUntil { message() != null }
        assertEquals("Произошла ошибка. Попробуйте ещё раз", message())
        // The failed request leaves no SMS and no stored session.
        assertTrue(backend.backend.auth.sms().isEmpty())
        assertNull(credentials())

        // A rotation: the system makes the dialog again, with its text.
        mainScenario.recreate()
        mainScenario.onActivity { activity = it }
        // The recreated dialog's view appears only after the activity has rebuilt its fragments,
        // so the test waits for it before reading the text.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("messageDialog")?.view != null }
        assertEquals("Произошла ошибка. Попробуйте ещё раз", activity.supportFragmentManager.findFragmentByTag("messageDialog")!!
            .requireView().findViewById<TextView>(R.id.text_view__message__dialog_fragment).text.toString())
    }

    @Test
    fun theCodeScreenMadeAgainFromTheBackStackStillLogsIn() {
        val redeem = openLogin().askForCode("9990000001")
        // The test waits for the SMS and for the progress indicator to hide, so the code request
        // has finished before the view is destroyed.
        waitUntil { backend.backend.auth.sms().isNotEmpty() && redeem.binding.progressIndicator.visibility == View.INVISIBLE }

        // its view destroyed and made again, as when the screen comes back from the back stack
        redeem.parentFragmentManager.beginTransaction().detach(redeem).commitNow()
        redeem.parentFragmentManager.beginTransaction().attach(redeem).commitNow()
        // After reattaching, binding refers to the new view, and the test waits for that view to
        // settle too.
        waitUntil { redeem.binding.progressIndicator.visibility == View.INVISIBLE }
        redeem.binding.loginCodeRedeemEdittext.setText(lastCode("+79990000001"))
        redeem.binding.loginRedeemButton.performClick()

        waitUntil { destination() == R.id.mainFragment }
        assertEquals(lastCode("+79990000001"), credentials()!!.sms)
    }

    @Test
    fun aCodeAlreadyReceivedLogsInWithoutANewSms() {
        val login = openLogin()
        login.askForCode("9990000001")
        waitUntil { backend.backend.auth.sms().isNotEmpty() }
        val code = lastCode("+79990000001")
        // Going back returns to the login screen, with the first code still valid on the server.
        activity.onBackPressedDispatcher.onBackPressed()
        val again = reach<LogInFragment>(R.id.loginFragment)

        // The "already have a code" button opens the code screen without requesting an SMS, as the
        // count of 1 below shows.
        val redeem = again.askForCode("9990000001", R.id.have_login_code__button__login_fragment)
        redeem.binding.loginCodeRedeemEdittext.setText(code)
        redeem.binding.loginRedeemButton.performClick()

        waitUntil { destination() == R.id.mainFragment }
        assertEquals(1, backend.backend.auth.sms().size)
        assertNotNull(credentials())
    }

    @Test
    fun registeringANewPhoneConfirmsTheSmsCodeAndSignsIn() {
        val redeem = askForRegistrationCode()
        waitUntil { backend.backend.auth.sms().any { it.startsWith("SMS to +79995550000:") } }

        redeem.binding.registrationCodeRedeemRegistrationCodeFragmentEditText.setText(lastCode("+79995550000"))
        redeem.binding.registrationRedeemRegistrationCodeFragmentButton.performClick()

        waitUntil { destination() == R.id.mainFragment }
        assertTrue(credentials()!!.bearer.startsWith("Bearer "))
        // The new holder's own card: a number no seeded card has, the first tier, no bonuses.
        val card = backend.backend.home.selectedCard("+79995550000")!!
        // The new card number compares above the highest seeded number, 70000201, as a string.
        assertTrue(card > "70000201")
        for (text in listOf(card, "БРОНЗА", "0.0 руб.")) {
            // Each value is awaited separately on the Compose home screen, allowing up to 20
            // seconds for the data to load and render.
            compose.waitUntil(20_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
        }
        activity.openFromDrawer(R.id.cardListFragment)
        // The card list is checked once its adapter holds exactly one card, the one just issued.
        waitUntil { activity.findViewById<RecyclerView>(R.id.card_list_fragment__recycler_view)?.adapter?.itemCount == 1 }
        assertEquals(card, (activity.findViewById<RecyclerView>(R.id.card_list_fragment__recycler_view).adapter as CardListAdapter)
            .cards.single().graphicalNumber)
    }

    @Test
    fun aWrongRegistrationCodeShowsTheErrorAndStaysOnTheScreen() {
        val redeem = askForRegistrationCode()
        waitUntil { backend.backend.auth.sms().isNotEmpty() }
        val code = lastCode("+79995550000")

        // The wrong code is picked to differ from the real one: "1111" if the real code is "0000",
        // otherwise "0000".
        redeem.binding.registrationCodeRedeemRegistrationCodeFragmentEditText.setText(if (code == "0000") "1111" else "0000")
        redeem.binding.registrationRedeemRegistrationCodeFragmentButton.performClick()

        waitUntil { message() != null }
        assertEquals(app.getString(R.string.error), message())
        assertEquals(R.id.redeemRegistrationCodeFragment, destination())
        // After the failure the progress indicator is hidden and the screen stays usable.
        assertEquals(View.INVISIBLE, redeem.binding.registrationCodeFragmentLinearProgressIndicator.visibility)
        assertNull(credentials())
    }

    @Test
    fun aRegistrationCodeThatCannotBeRequestedShowsTheError() {
        // The backend is stopped after the phone is typed and before the tap, so only the code
        // request fails.
        val redeem = askForRegistrationCode { backend.backend.stop() }

        waitUntil { message() != null }
        assertEquals(app.getString(R.string.error), message())
        assertEquals(View.INVISIBLE, redeem.binding.registrationCodeFragmentLinearProgressIndicator.visibility)
    }

    @Test
    fun theRulesLinkOnBothScreensOpensTheRulesPage() {
        val login = openLogin()
        login.requireView().findViewById<View>(R.id.login_loyalty_program_rules__login_fragment__text_view).performClick()
        val rules = reach<PromoteFragment>(R.id.promoteFragment)
        // The rules page is the backend's "/bonus-program" address, and the Robolectric WebView
        // shadow records the last URL loaded.
        val page = backend.backend.url() + "/bonus-program"
        assertEquals(page, shadowOf(rules.requireView().findViewById<WebView>(R.id.promote_fragment__web_view)).lastLoadedUrl)

        activity.onBackPressedDispatcher.onBackPressed()
        reach<LogInFragment>(R.id.loginFragment).requireView()
            .findViewById<View>(R.id.sign_up_link__login_fragment__text_view).performClick()
        val registration = reach<RegistrationFragment>(R.id.registrationFragment)
        registration.requireView().findViewById<View>(R.id.registration_loyalty_program_rules__registration_fragment__text_view).performClick()
        val again = reach<PromoteFragment>(R.id.promoteFragment)
        assertEquals(page, shadowOf(again.requireView().findViewById<WebView>(R.id.promote_fragment__web_view)).lastLoadedUrl)
        // Fetching the same address directly confirms that the backend serves an HTML page there.
        val served = java.net.URL(page).readText()
        assertTrue(served.contains("<html"))
    }
}
