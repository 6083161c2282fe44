/*
 * Drives the Compose sign-in screen of ComposeMainActivity against the stub backend. It covers the
 * phone screen shown after the splash, requesting a new code or reusing an old one, a refused
 * request, a login with a wrong code and then the right one, and the two links that open the main
 * shell at a deep-link destination. Screen text is matched through string resources, with button
 * labels in upper case. requestCode is the shared step that types the phone, asks for a code and
 * returns it from the stub's SMS log. nextStarted peeks at the activity the application was asked
 * to start without consuming it.
 */
package com.cydeto.jalvofen

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import ru.gkgazoil.R
import testing.BackendRule

@RunWith(AndroidJUnit4::class)
class ComposeMainActivityTest {
    @get:Rule val backend = BackendRule()
    @get:Rule val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * These are ten digits without the country prefix, and the request goes out with +7 in front,
     * as the SMS log check below expects.
     */
    private val phone = "9990000001"

    private fun text(id: Int) = context.getString(id)
    /**
     * Buttons are found by their upper-case label, so the lookup matches the text as the button
     * shows it.
     */
    private fun button(id: Int) = text(id).uppercase()
    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    /**
     * Peeking leaves the intent queued, so it can be polled in a loop and asserted on afterwards.
     */
    private fun nextStarted(): Intent? = shadowOf(ApplicationProvider.getApplicationContext<JalvofenApplication>()).peekNextStartedActivity()

    /** The phone typed and a new code requested: the SMS-code screen, and the code the stub sent. */
    private fun requestCode(): String {
        compose.onNode(hasSetTextAction()).performTextInput(phone)
        compose.onNodeWithText(button(R.string.receive_new_sms_code)).performClick()
        compose.waitUntil(20_000) { shown(text(R.string.sms_from_code)) }
        // single() also requires that exactly one SMS was sent, and the code is the last four
        // characters of that message.
        return backend.backend.auth.sms().single().takeLast(4)
    }

    @Test
    fun startShowsThePhoneScreenAfterTheSplash() {
        ActivityScenario.launch(ComposeMainActivity::class.java).onActivity {
            assertEquals(R.style.Theme_Gkgazoil, it.themeResId)
        }
        for (shownText in listOf(text(R.string.enter_phone_number), button(R.string.receive_new_sms_code),
                button(R.string.enter_old_code), text(R.string.login_rules), text(R.string.register_for_history))) {
            compose.onNodeWithText(shownText).assertExists()
        }
    }

    @Test
    fun newCodeOpensTheSmsScreenOldCodeWithoutARequestBackReturns() {
        val scenario = ActivityScenario.launch(ComposeMainActivity::class.java)
        requestCode()
        assertEquals("SMS to +7$phone", backend.backend.auth.sms().single().substringBefore(':'))

        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText(text(R.string.enter_phone_number)).assertExists()
        compose.onNodeWithText(button(R.string.enter_old_code)).performClick()
        compose.onNodeWithText(text(R.string.sms_from_code)).assertExists()
        // Still one SMS, because reusing an old code opens the code screen without a new request.
        assertEquals(1, backend.backend.auth.sms().size)
    }

    @Test
    fun aRefusedCodeRequestSaysSoAndStaysOnThePhoneScreen() {
        ActivityScenario.launch(ComposeMainActivity::class.java)
        // The stub refuses this number, so no SMS is recorded and the error text is expected
        // instead.
        compose.onNode(hasSetTextAction()).performTextInput("9990009999")
        compose.onNodeWithText(button(R.string.receive_new_sms_code)).performClick()

        compose.waitUntil(20_000) { shown(text(R.string.request_error)) }
        compose.onNodeWithText(text(R.string.enter_phone_number)).assertExists()
        assertTrue(backend.backend.auth.sms().isEmpty())
    }

    @Test
    fun loginStoresTheSessionAndOpensTheShellAWrongCodeDoesNot() {
        val scenario = ActivityScenario.launch(ComposeMainActivity::class.java)
        lateinit var activity: ComposeMainActivity
        scenario.onActivity { activity = it }
        val code = requestCode()

        // Picks a code that always differs from the real one: if the sent code is 0000 it types
        // 0001, otherwise it types 0000.
        compose.onNode(hasSetTextAction()).performTextInput(if (code == "0000") "0001" else "0000")
        compose.onNodeWithText(button(R.string.login)).performClick()
        compose.waitUntil(20_000) { shown(text(R.string.request_error)) }
        // After the wrong code, no activity has been started and no credentials are stored.
        assertNull(nextStarted())
        assertNull(runBlocking { activity.credentialPreferences.getAll() })

        compose.onNode(hasSetTextAction()).performTextReplacement(code)
        compose.onNodeWithText(button(R.string.login)).performClick()
        // The login result arrives asynchronously, so the main looper is idled in 50 ms steps for
        // up to 20 seconds until an activity start is queued.
        val end = System.currentTimeMillis() + 20_000
        while (nextStarted() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(activity.isFinishing)
        val credentials = runBlocking { activity.credentialPreferences.getAll() }!!
        assertTrue(credentials.bearer.startsWith("Bearer "))
        assertEquals(code, credentials.sms)
        // The phone is stored as typed, without the +7 prefix.
        assertEquals(phone, runBlocking { activity.allPreferences.all.first().cellularTelephone })
    }

    @Test
    fun theLinksOpenTheRulesAndTheRegistrationInTheShell() {
        ActivityScenario.launch(ComposeMainActivity::class.java)
        val app = shadowOf(ApplicationProvider.getApplicationContext<JalvofenApplication>())
        for ((link, destination) in listOf(R.string.login_rules to R.id.promoteFragment,
                R.string.register_for_history to R.id.registrationFragment)) {
            compose.onNodeWithText(text(link)).performClick()
            compose.waitForIdle()
            val intent = app.nextStartedActivity
            assertEquals(MainActivity::class.java.name, intent.component!!.className)
            // The last id in the deep-link id array is the destination the shell should open.
            assertEquals(destination, intent.getIntArrayExtra(NavController.KEY_DEEP_LINK_IDS)!!.last())
        }
    }
}
