/*
 * Drives the support tab and the drawer's about page of a real MainActivity against the stub
 * backend, and reads the results from the views, the fragment manager, Robolectric's toasts and
 * the feedback the stub's support server has recorded. Each support test first signs in and waits
 * until the home screen has stored the profile, because the form is prefilled from that profile.
 * After that it waits until the form is filled. The waits run the main looper themselves, because
 * the stub answers on its own threads and its replies reach the app only when posted callbacks
 * run.
 */
package com.cydeto.jalvofen.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth2.AppComponent
import app.jalvofen.ui.MessageDialogFragment
import com.cydeto.jalvofen.JalvofenApplication
import com.cydeto.jalvofen.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.gkgazoil.R
import testing.BackendRule
import testing.signIn

@RunWith(AndroidJUnit4::class)
class SupportFragmentTest {
    @get:Rule val backend = BackendRule()

    private val app: JalvofenApplication = ApplicationProvider.getApplicationContext()
    private lateinit var activity: MainActivity

    /**
     * Works like testing.waitUntil, but puts [what] in the failure message, so a timeout names the
     * step that stalled. Each round idles the main looper so posted callbacks run, then sleeps 20
     * ms before checking again.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "no $what within 20 s" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun field(id: Int) = activity.findViewById<EditText>(id)
    /**
     * Both outcomes of a send show the dialog under this tag, so a non-null result only means one
     * of them has appeared; the message tells success from error.
     */
    private fun dialog() = activity.supportFragmentManager.findFragmentByTag("messageDialog") as MessageDialogFragment?
    private fun shownScreen() = activity.supportFragmentManager.findFragmentById(R.id.nav_host__fragment)?.childFragmentManager?.primaryNavigationFragment
    /**
     * Every feedback the stub has accepted, so a test can read what was posted or check that
     * nothing arrived.
     */
    private fun received() = backend.backend.support.feedback()

    /** Signed in, the shell started as the launcher starts it (its home stores the profile), then the support tab. */
    private fun openSupport() {
        val component = app.generatedComponent() as AppComponent
        signIn(backend.backend, component, "+79990000001")
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        // Polls the stored preferences until they hold an e-mail; opening the tab earlier would
        // find nothing to prefill from.
        waitUntil("stored profile") { runBlocking { component.allPreferences.get().all.first().email } != null }
        activity.findViewById<View>(R.id.supportFragment).performClick()
        // A non-empty e-mail field is taken as the sign that the prefill has finished.
        waitUntil("prefilled form") { field(R.id.email__support_fragment__edit_text)?.text?.isNotEmpty() == true }
    }

    private fun send(feedback: String) {
        field(R.id.feedback__support_fragment__edit_text).setText(feedback)
        activity.findViewById<View>(R.id.send_feedback__support_fragment__button).performClick()
    }

    @Test
    fun supportTabShowsTheFormPrefilledFromTheStoredProfile() {
        openSupport()
        assertEquals("Иванов Иван Иванович", field(R.id.name__support_fragment__edit_text).text.toString())
        assertEquals("ivanov@mail.example", field(R.id.email__support_fragment__edit_text).text.toString())
        // The field shows the stored phone formatted; the send below strips it to ten digits, so
        // "+7 (999) 000-00-01" goes out as "9990000001".
        assertEquals("+7 (999) 000-00-01", field(R.id.phone__support_fragment__edit_text).text.toString())
    }

    @Test
    fun sendPostsTheFormToTheSupportServerThenTheSuccessDialogAndAnEmptyFeedback() {
        openSupport()
        send("Спасибо за бонусы")
        waitUntil("success dialog") { dialog() != null }

        val sent = received().single()
        assertEquals("Иванов Иван Иванович", sent["name"])
        assertEquals("ivanov@mail.example", sent["email"])
        assertEquals("9990000001", sent["phone"])
        // 70000101 is the card the stub holds as selected for this user, the same card
        // CardSelectViewModelTest checks.
        assertEquals("70000101", sent["graphicalNumber"])
        // The app appends a space, a line separator and a version line to the text. startsWith
        // leaves the version itself unpinned, and the message argument prints the whole feedback
        // if the check fails.
        assertTrue(sent["feedback"], sent.getValue("feedback").startsWith("Спасибо за бонусы ${System.lineSeparator()}Версия: "))
        assertEquals(app.getString(R.string.feedback_succesfull_send), dialog()!!.message)
        assertTrue(dialog()!!.showSuccessIcon)
        // After a successful send the feedback field is cleared, but the other fields keep their
        // values.
        assertEquals("", field(R.id.feedback__support_fragment__edit_text).text.toString())
    }

    @Test
    fun aboutFromTheDrawerShowsTheAppPage() {
        val component = app.generatedComponent() as AppComponent
        signIn(backend.backend, component, "+79990000001")
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        // Fires the drawer item through the menu without opening the drawer, so no drawer
        // animation has to finish first.
        activity.binding.drawerNavigationView.menu.performIdentifierAction(R.id.aboutAppFragment, 0)
        waitUntil("about page") { shownScreen() is AboutAppFragment }
        // Relies on the layout order: the root's first child holds the texts, and the about text
        // is its second child. Reordering the layout breaks this lookup.
        val texts = (shownScreen()!!.requireView() as ViewGroup).getChildAt(0) as ViewGroup
        assertEquals(app.getString(R.string.about_app_text), (texts.getChildAt(1) as TextView).text.toString())
    }

    /** E-mail, then a complete phone, then the feedback: the first empty one is named and nothing is sent. */
    @Test
    fun theFormsChecksStopTheSendAtTheFirstEmptyField() {
        openSupport()
        // Only the e-mail is emptied, so the check for this field is the first one that can fail.
        field(R.id.email__support_fragment__edit_text).setText("")
        send("Вопрос")
        shadowOf(Looper.getMainLooper()).idle()
        // Idling the looper first lets the toast posted by the click appear, so the check reads
        // the toast from this send and not a stale one.
        assertEquals("Поле 'email' пустое", ShadowToast.getTextOfLatestToast())

        field(R.id.email__support_fragment__edit_text).setText("ivanov@mail.example")
        // An incomplete number counts as empty: the toast still says the field is empty.
        field(R.id.phone__support_fragment__edit_text).setText("+7 (999) 000")
        send("Вопрос")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Поле 'телефон' пустое", ShadowToast.getTextOfLatestToast())

        field(R.id.phone__support_fragment__edit_text).setText("+79990000001")
        // With the e-mail and phone now valid, only the empty feedback is left to be reported.
        send("")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Поле 'отзыв' пустое", ShadowToast.getTextOfLatestToast())
        // None of the three refused sends reached the server.
        assertTrue(received().isEmpty())
    }

    /** The server refuses the send (it no longer knows the app's key): the request error, not "sent successfully". */
    @Test
    fun aRefusedSendShowsTheRequestErrorAndKeepsTheFeedback() {
        openSupport()
        // Changing the key the stub's support server expects makes it refuse this app's next
        // request.
        backend.backend.support.appKey = "another-app"
        send("Спасибо")
        waitUntil("error dialog") { dialog() != null }

        assertEquals(app.getString(R.string.request_error), dialog()!!.message)
        // Unlike a successful send, a refused one leaves the typed feedback in place so the user
        // can try again.
        assertEquals("Спасибо", field(R.id.feedback__support_fragment__edit_text).text.toString())
        // The progress bar is hidden again after the failure rather than left running.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.support_fragment__linear_progress).visibility)
        assertTrue(received().isEmpty())
    }
}
