/*
 * Exercises the profile form against the stub backend. openForm signs in, starts MainActivity,
 * taps the toolbar's edit item and waits until the form holds the stored last name. Each test then
 * edits fields, presses a save button and checks the backend's JSON (profile), the locally stored
 * profile (stored) and what the form shows. Personal data report through MessageDialogFragment,
 * read by latestMessage. Car data, the avatar and the phone number report through toasts.
 */
package com.cydeto.jalvofen.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth2.AppComponent
import app.jalvofen.ui.ConfirmPhoneDialogFragment
import app.jalvofen.ui.MessageDialogFragment
import com.cydeto.jalvofen.JalvofenApplication
import com.cydeto.jalvofen.MainActivity
import com.cydeto.jalvofen.findNavController
import jalvofen.common.api.model.SmsPasswordRequestDto
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.gkgazoil.R
import testing.BackendRule
import testing.startMain
import testing.waitUntil
import testing.signIn
import java.io.ByteArrayInputStream
import java.time.Duration

/** The profile form (issue 10), reached from MainActivity's toolbar as a signed-in user reaches it. */
@RunWith(AndroidJUnit4::class)
class EditProfileFragmentTest {
    @get:Rule val backend = BackendRule()
    // Compose's frame clock under the test's control, so the home screen's animations let the looper idle.
    @get:Rule val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<JalvofenApplication>()
    /**
     * A getter, so the component is fetched from the application on each use.
     */
    private val component get() = app.generatedComponent() as AppComponent
    private val phone = "+79990000001"
    private lateinit var activity: MainActivity

    /**
     * Reads the first value of the stored profile flow on each access, so every assertion sees the
     * state at that moment.
     */
    private val stored get() = runBlocking { component.allPreferences.get().all.first() }
    /**
     * The backend's live JSON record for the phone. Tests change it before openForm to set up the
     * server and read it after a save to see what arrived.
     */
    private val profile get() = backend.backend.profile.profile(phone)

    /** Signed in, MainActivity started as the launcher starts it, the toolbar's edit item tapped. */
    private fun openForm(): EditProfileFragment {
        signIn(backend.backend, component, phone)
        activity = startMain()
        // The edit item is tapped only after the toolbar shows it.
        waitUntil { activity.binding.topAppBarMaterialToolbar.menu.findItem(R.id.editProfileFragment)?.isVisible == true }
        shadowOf(activity).clickMenuItem(R.id.editProfileFragment)
        waitUntil { activity.findNavController().currentDestination?.id == R.id.editProfileFragment }
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host__fragment)!!
        waitUntil { host.childFragmentManager.primaryNavigationFragment is EditProfileFragment }
        val fragment = host.childFragmentManager.primaryNavigationFragment as EditProfileFragment
        // The fields are filled after the fragment appears. Waiting for the stored last name means
        // each test starts from a filled form.
        waitUntil { fragment.binding.lastNameInput.text.toString() == "Иванов" }
        return fragment
    }

    /** The text of the result dialog the form shows (MessageDialogFragment, in the nav host). */
    private fun latestMessage(): String? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host__fragment)!!.childFragmentManager
            .findFragmentByTag("messageDialog") as MessageDialogFragment?)?.message

    @Test
    fun theFormIsFilledFromTheStoredProfileAndSetFieldsAreLocked() {
        val form = openForm().binding
        assertEquals("Иван", form.firstNameInput.text.toString())
        assertEquals("Иванович", form.middleNameInput.text.toString())
        assertEquals("ivanov@mail.example", form.emailInput.text.toString())
        assertEquals("14.03.1985", form.birthdayInput.text.toString())
        // Birthday and sex, already set in the profile, come back disabled; for sex, both the
        // input and its layout are checked.
        assertFalse(form.birthdayInput.isEnabled)
        assertEquals("Мужской", form.sexInput.text.toString())
        assertFalse(form.sexInput.isEnabled)
        assertFalse(form.sexLayout.isEnabled)
        assertEquals("Lada", form.brandInput.text.toString())
        assertEquals(profile.get("modelCar").asString, form.modelInput.text.toString())
        assertEquals(profile.get("releaseCar").asString, form.releaseYearInput.text.toString())
        val fuels = profile.get("fuelCar").asString
        // The fuel checkboxes follow the codes in the profile's fuelCar: "4" for AI-95 and "6" for
        // diesel.
        assertEquals(fuels.contains("4"), form.fuelAi95.isChecked)
        assertEquals(fuels.contains("6"), form.fuelDiesel.isChecked)
    }

    @Test
    fun savingPersonalDataUpdatesTheServerAndTheStoredProfileAndShowsTheResult() {
        val fragment = openForm()
        fragment.binding.firstNameInput.setText("Пётр")
        // An emptied middle name reaches the server as an empty string, as patronymicPerson shows
        // below.
        fragment.binding.middleNameInput.setText("")
        fragment.binding.emailInput.setText("petr@mail.example")
        fragment.binding.actionButton.performClick()

        waitUntil { latestMessage() != null }
        assertEquals("Успешно", latestMessage())
        assertEquals("Пётр", profile.get("namePerson").asString)
        assertEquals("Иванов", profile.get("familyPerson").asString)
        assertEquals("", profile.get("patronymicPerson").asString)
        assertEquals("petr@mail.example", profile.get("email").asString)
        // The date shown as 14.03.1985 goes to the server as "1985-03-14 00:00:00".
        assertEquals("1985-03-14 00:00:00", profile.get("birthdayDatetime").asString)
        assertEquals("Пётр", stored.namePerson)
        assertEquals("Иванов", stored.familyPerson)
        assertEquals("petr@mail.example", stored.email)
        assertEquals(View.INVISIBLE, fragment.binding.progressIndicator.visibility)
    }

    @Test
    fun anEmailTheServerRefusesIsNotStored() {
        // Another user already has this address, so the server refuses it here, and neither the
        // server nor the stored profile takes it.
        backend.backend.profile.profile("+79990000002").addProperty("email", "anna@mail.example")
        val fragment = openForm()
        fragment.binding.emailInput.setText("anna@mail.example")
        fragment.binding.actionButton.performClick()

        waitUntil { latestMessage() != null }
        assertEquals("Ошибка", latestMessage())
        assertEquals("ivanov@mail.example", profile.get("email").asString)
        assertEquals("ivanov@mail.example", stored.email)
    }

    @Test
    fun aBirthdayTypedKeyByKeyGetsItsDotsAndIsSaved() {
        // With no birthday in the profile, the field opens enabled, as asserted below.
        profile.remove("birthdayDatetime")
        val fragment = openForm()
        val field = fragment.binding.birthdayInput
        assertTrue(field.isEnabled)
        for (digit in "23071992") {
            for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
                // KEYCODE_0 to KEYCODE_9 are consecutive, so the digit's distance from '0' picks
                // its key; for example, '7' gives KEYCODE_7. Each key goes down, then up, as
                // typing would send it.
                field.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_0 + (digit - '0')))
            }
        }
        // The dots are inserted as the digits arrive, so "23071992" becomes "23.07.1992".
        assertEquals("23.07.1992", field.text.toString())
        fragment.binding.actionButton.performClick()

        waitUntil { latestMessage() != null }
        assertEquals("Успешно", latestMessage())
        assertEquals("1992-07-23 00:00:00", profile.get("birthdayDatetime").asString)
        assertEquals("1992-07-23 00:00:00", stored.birthdayDatetime)
    }

    @Test
    fun anEmptyRequiredFieldOrABadEmailShowsItsErrorAndSendsNothing() {
        val fragment = openForm()
        // A value of only spaces counts as empty for a required field, and "petr@" fails the email
        // check.
        fragment.binding.lastNameInput.setText("  ")
        fragment.binding.emailInput.setText("petr@")
        fragment.binding.actionButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Поле обязательно для заполнения", fragment.binding.lastNameInput.error)
        assertEquals("Невалидное значение", fragment.binding.emailInput.error)
        assertNull(fragment.binding.firstNameInput.error)
        assertTrue(fragment.binding.progressIndicator.visibility != View.VISIBLE)
        // Lets any delayed work run before the checks that no result dialog appeared and that
        // nothing reached the server.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(latestMessage())
        assertEquals("Иванов", profile.get("familyPerson").asString)
        assertEquals("ivanov@mail.example", profile.get("email").asString)
    }

    @Test
    fun savingTheCarSendsEachFieldAndToastsSaved() {
        val fragment = openForm()
        with(fragment.binding) {
            brandInput.setText("Kia")
            modelInput.setText("Rio")
            releaseYearInput.setText("2019")
            // Passing false to setText keeps the dropdown's filtering from running on the chosen
            // text.
            carTypeInput.setText(app.getString(R.string.car_type_truck), false)
            tankVolumeInput.setText("50")
            fuelAi92.isChecked = true
            fuelAi95.isChecked = false
            fuelDiesel.isChecked = true
            carEditButton.performClick()
        }
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.car_data_saved) }
        assertEquals("Kia", profile.get("brandCar").asString)
        assertEquals("Rio", profile.get("modelCar").asString)
        assertEquals("2019", profile.get("releaseCar").asString)
        // The truck type arrives as "2".
        assertEquals("2", profile.get("typeCar").asString)
        assertEquals("50", profile.get("volumeCar").asString)
        // fuelCar is a comma-separated list. AI-92 and diesel give "3" and "6", and the "4" of the
        // unchecked AI-95 is gone.
        assertTrue(profile.get("fuelCar").asString.split(",").containsAll(listOf("3", "6")))
        assertFalse(profile.get("fuelCar").asString.split(",").contains("4"))
    }

    @Test
    fun aRefusedCarSaveSaysItWasNotSaved() {
        val fragment = openForm()
        // The server refuses the car when the release year is 1850.
        fragment.binding.releaseYearInput.setText("1850")
        fragment.binding.carEditButton.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.cannot_save_car_data), ShadowToast.getTextOfLatestToast())
        assertEquals(View.INVISIBLE, fragment.binding.saveProgress.visibility)
    }

    @Test
    fun theEmailReceiptSwitchShowsTheServersSetting() {
        // Turns on the server's settings item with key 64 before the form opens.
        val item = backend.backend.shell.settings(phone)[0].asJsonObject.getAsJsonArray("items")
            .map { it.asJsonObject }.single { it.get("key").asInt == 64 }
        item.addProperty("value", 1)
        // The form shows the stored answer (none: off) first, then the server's; the stored one,
        // read at the same time, would overwrite a server answer that came before it.
        backend.backend.shell.settingsDelayMillis = 500
        val fragment = openForm()
        // The switch must end up checked, showing the server's value rather than the stored one.
        waitUntil { fragment.binding.emailReceiptSwitch.isChecked }
    }

    @Test
    fun aPictureFromTheGalleryIsUploadedStoredAndShown() {
        val fragment = openForm()
        fragment.binding.pickFromGalleryEditProfileFragmentImageView.performClick()
        // The gallery tap starts an activity for a result, which the test answers itself below.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val picture = Uri.parse("content://media/external/images/media/7")
        val png = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
        val bytes = java.io.ByteArrayOutputStream().also { png.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // A 4×4 PNG is registered as the picture's content, so opening the returned URI yields
        // real image bytes.
        shadowOf(app.contentResolver).registerInputStream(picture, ByteArrayInputStream(bytes))
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture))

        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.saved) }
        // The server's stored avatar value is what the local profile must come to hold.
        val uploaded = profile.get("avatar").asString
        waitUntil { stored.avatar == uploaded }
        // The upload progress bar is hidden again after the save.
        assertEquals(View.INVISIBLE, fragment.binding.cameraSaveEditProfileFragmentLinearProgress.visibility)
    }

    @Test
    fun aNewPhoneIsConfirmedWithTheSmsCodeSentToIt() {
        val fragment = openForm()
        // Ten digits are typed without a prefix, and the SMS goes to +79161234567.
        fragment.binding.phoneInput.setText("9161234567")
        fragment.binding.phoneConfirmButton.performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("ConfirmPhoneDialogFragment") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("ConfirmPhoneDialogFragment") as ConfirmPhoneDialogFragment
        waitUntil { dialog.view != null }
        val sms = backend.backend.auth.sms().last()
        assertTrue(sms, sms.startsWith("SMS to +79161234567"))
        // The code is the last word of the SMS that the stub backend logged.
        dialog.requireView().findViewById<TextView>(R.id.confirm_code__confirm_phone_dialog_fragment__edit_text)
            .text = sms.substringAfterLast(' ')
        dialog.requireView().findViewById<Button>(R.id.send__confirm_phone_dialog_fragment__button).performClick()

        // The new number shows up locally and on the server once the code is accepted.
        waitUntil { stored.cellularTelephone == "+79161234567" }
        assertEquals("+79161234567", profile.get("cellularTelephone").asString)
        assertEquals(app.getString(R.string.phone_changed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aWrongSmsCodeChangesNoPhone() {
        val fragment = openForm()
        fragment.binding.phoneInput.setText("9161234567")
        fragment.binding.phoneConfirmButton.performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("ConfirmPhoneDialogFragment")?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("ConfirmPhoneDialogFragment") as ConfirmPhoneDialogFragment
        val code = backend.backend.auth.sms().last().substringAfterLast(' ')
        dialog.requireView().findViewById<TextView>(R.id.confirm_code__confirm_phone_dialog_fragment__edit_text)
            .text = if (code == "0000") "1111" else "0000"
        dialog.requireView().findViewById<Button>(R.id.send__confirm_phone_dialog_fragment__button).performClick()

        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.wrong_sms_code) }
        // The stored phone is still the signed-in one.
        assertEquals(phone, stored.cellularTelephone)
        assertFalse(profile.has("cellularTelephone") && profile.get("cellularTelephone").asString == "+79161234567")
    }

    @Test
    fun aSessionTheServerNoLongerAcceptsIsEndedOnSave() {
        val fragment = openForm()
        // The token expires, its refresh is refused and a newer login code makes the stored one
        // stale, so neither the refresh nor the silent re-login can renew the session.
        backend.backend.clock.advance(Duration.ofMinutes(20))
        backend.backend.auth.revokeRefreshTokens(phone)
        runBlocking { component.apiClient.get().postSmsPassword(SmsPasswordRequestDto(2, phone)) }
        fragment.binding.brandInput.setText("Kia")
        fragment.binding.carEditButton.performClick()

        // The session ends when the stored credentials are cleared, so getAll returns null.
        waitUntil { runBlocking { component.credentialPreferences.get().getAll() } == null }
        assertEquals(app.getString(R.string.cannot_save_car_data), ShadowToast.getTextOfLatestToast())
        // The brand change never reached the server.
        assertEquals("Lada", profile.get("brandCar").asString)
    }
}
