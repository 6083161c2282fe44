/*
 * Tests MainActivity, the main shell, as startMain launches it against the stub backend, most
 * cases after signIn has stored a session. The helper extensions read sign-in state from which
 * button the drawer header holds, and they look up toolbar and drawer items by id. Tests poll with
 * waitUntil because the profile, the badge, the coupons item and the dialogs arrive from
 * asynchronous requests. Covered are navigation through the toolbar, drawer and bottom bar, the
 * header and items following the session, the badge and coupons item refreshing when home shows
 * again, the email-receipt prompt and its three answers, the notification entry points, logout
 * with and without a server, and the permissions, social links and version label.
 */
package com.cydeto.jalvofen

import android.Manifest
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth2.AppComponent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.gkgazoil.R
import testing.BackendRule
import testing.destination
import testing.openFromDrawer
import testing.signIn
import testing.startMain
import testing.waitUntil

/** The main shell (issue 4): MainActivity as the program starts it, against the stub backend. */
@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    @get:Rule val backend = BackendRule()
    @get:Rule val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<JalvofenApplication>()
    /**
     * This is a getter, so each use asks the application again instead of capturing the component
     * when the test instance is built.
     */
    private val component get() = app.generatedComponent() as AppComponent
    private val phone = "+79990000001"

    private fun MainActivity.header(): View = binding.drawerNavigationView.getHeaderView(0)
    /**
     * Signed in means the header holds the logout button, and signed out means it holds the login
     * button; each helper checks for only its own button.
     */
    private fun MainActivity.signedIn() = header().findViewById<View>(R.id.logout__navigation_drawer__button) != null
    private fun MainActivity.signedOut() = header().findViewById<View>(R.id.navigation_drawer__login_button) != null
    private fun MainActivity.toolbarItem(id: Int) = binding.topAppBarMaterialToolbar.menu.findItem(id)
    private fun MainActivity.drawerItem(id: Int) = binding.drawerNavigationView.menu.findItem(id)

    @Test
    fun toolbarDrawerAndBottomBarOpenTheirScreensUpAndBackReturn() {
        signIn(backend.backend, component, phone)
        val activity = startMain()
        // The profile toolbar item is hidden while signed out, so the test waits for it to become
        // visible before checking the start destination.
        waitUntil { activity.signedIn() && activity.toolbarItem(R.id.editProfileFragment)?.isVisible == true }
        assertEquals(R.id.mainFragment, activity.destination())
        assertFalse(activity.toolbarItem(R.id.filter__top_menu__map_fragment).isVisible)

        val bottom = activity.binding.appBottomNavigationView
        // mainFragment comes last so the loop ends back on home, and only the map tab should show
        // the filter item.
        for (tab in listOf(R.id.mapFragment, R.id.promotionsFragment, R.id.supportFragment, R.id.contactsFragment, R.id.mainFragment)) {
            bottom.findViewById<View>(tab).performClick()
            waitUntil { activity.destination() == tab }
            assertEquals(tab == R.id.mapFragment, activity.toolbarItem(R.id.filter__top_menu__map_fragment).isVisible)
        }

        // The coupons item is added only after server data arrives, so the test waits for it
        // before walking the drawer.
        waitUntil { activity.drawerItem(R.id.couponsFragment) != null }
        for (item in listOf(R.id.notificationsFragment, R.id.couponsFragment, R.id.cardListFragment, R.id.newsFragment,
                R.id.sendBonusFragment, R.id.lostCardFragment, R.id.aboutAppFragment)) {
            activity.openFromDrawer(item)
            // The screens MainActivity lists leave no bottom item checked; the others keep the last one.
            val listed = item in listOf(R.id.cardListFragment, R.id.sendBonusFragment, R.id.lostCardFragment, R.id.aboutAppFragment)
            // The message is the item id, so a failure names the screen that broke the rule.
            assertEquals(item.toString(), !listed, (0 until bottom.menu.size()).any { bottom.menu.getItem(it).isChecked })
            activity.onBackPressedDispatcher.onBackPressed()
            waitUntil { activity.destination() == R.id.mainFragment }
        }

        activity.binding.topAppBarMaterialToolbar.menu.performIdentifierAction(R.id.editProfileFragment, 0)
        waitUntil { activity.destination() == R.id.editProfileFragment }
        // The first ImageButton in the toolbar is taken as the Up button, and clicking it must
        // return to home.
        activity.binding.topAppBarMaterialToolbar.children.filterIsInstance<ImageButton>().first().performClick()
        waitUntil { activity.destination() == R.id.mainFragment }
    }

    @Test
    fun drawerHeaderFollowsTheSignInState() {
        val signedOut = startMain()
        waitUntil { signedOut.signedOut() }
        assertFalse(signedOut.drawerItem(R.id.cardListFragment).isVisible)
        assertFalse(signedOut.toolbarItem(R.id.editProfileFragment).isVisible)
        assertEquals(app.getString(R.string.home), signedOut.binding.topAppBarMaterialToolbar.title)
        signedOut.header().findViewById<Button>(R.id.navigation_drawer__login_button).performClick()
        waitUntil { signedOut.destination() == R.id.loginFragment }

        // The session is stored only after the first activity starts, so the second startMain sees
        // a signed-in user from the beginning.
        signIn(backend.backend, component, phone)
        val activity = startMain()
        waitUntil { activity.signedIn() && activity.binding.topAppBarMaterialToolbar.title == app.getString(R.string.profile) }
        assertTrue(activity.drawerItem(R.id.cardListFragment).isVisible)
        // When signed in, the home bottom item is relabelled with the profile string.
        assertEquals(app.getString(R.string.profile), activity.binding.appBottomNavigationView.menu.findItem(R.id.mainFragment).title)
        // The header is filled as the profile, the card and the avatar come in, each on its own.
        val name = activity.header().findViewById<TextView>(R.id.first_name__navigation_drawer__text_view)
        val card = activity.header().findViewById<TextView>(R.id.card_number__navigation_drawer__text_view)
        val avatar = activity.header().findViewById<ImageView>(R.id.avatar__navigation_drawer__image_view)
        // The header is compared with the stored profile rather than fixed text, and the first
        // name must be non-empty so that an empty header cannot match an empty profile.
        waitUntil {
            val profile = runBlocking { component.allPreferences.get().profileFlow.first() }
            !profile.firstName.isNullOrEmpty() && name.text.toString() == profile.firstName &&
                card.text.toString() == profile.cardNumber && avatar.drawable is BitmapDrawable
        }
        assertEquals(4, (avatar.drawable as BitmapDrawable).bitmap.width)
    }

    @Test
    fun unreadBadgeCouponsItemAndTheEmailReceiptPrompt() {
        signIn(backend.backend, component, phone)
        val activity = startMain()
        waitUntil { activity.drawerItem(R.id.couponsFragment) != null }
        val badge = activity.drawerItem(R.id.notificationsFragment).actionView as TextView
        // The badge shows the stub's unread notification count, which is 2 after sign-in.
        waitUntil { badge.text == "2" }
        assertEquals(View.VISIBLE, badge.visibility)

        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val preferences = component.allPreferences.get()
        // A positive answer must set the allowed flag, stop the prompt and send the setting to the
        // server, and the stub's saved settings are read back to check it.
        waitUntil { runBlocking { preferences.emailReceiptAllowed.first() } == true }
        assertEquals(false, runBlocking { preferences.shouldShowEmailReceiptDialog.first() })
        // The setting is found by its key among the first settings group the stub stored, and it
        // must hold 1.
        val item = backend.backend.shell.settings(phone)[0].asJsonObject.getAsJsonArray("items")
            .map { it.asJsonObject }.single { it.get("key").asInt == 64 }
        assertEquals(1, item.get("value").asInt)
    }

    @Test
    fun theCouponsItemAndTheBadgeFollowTheServerWhenHomeShowsAgain() {
        signIn(backend.backend, component, phone)
        val activity = startMain()
        val badge = activity.drawerItem(R.id.notificationsFragment).actionView as TextView
        waitUntil { activity.drawerItem(R.id.couponsFragment) != null && badge.text == "2" }

        // The server data is changed while the activity runs: the user gets flags 2 and every
        // notification gets state 2. After returning to home, the shell must show no coupons item
        // and a zero badge.
        backend.backend.auth.users.getValue(phone).addProperty("flags", 2)
        backend.backend.shell.notifications(phone).forEach { it.asJsonObject.addProperty("state", 2) }
        // Opening support and pressing back makes home show again, which triggers the reload.
        activity.binding.appBottomNavigationView.findViewById<View>(R.id.supportFragment).performClick()
        waitUntil { activity.destination() == R.id.supportFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { activity.drawerItem(R.id.couponsFragment) == null && badge.text == "0" }
        // A zero count hides the badge as INVISIBLE, so it keeps its space in the layout.
        assertEquals(View.INVISIBLE, badge.visibility)
    }

    @Test
    fun notNowLeavesTheEmailReceiptPromptForTheNextStartAnAnswerEndsIt() {
        signIn(backend.backend, component, phone)
        val preferences = component.allPreferences.get()
        startMain()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        // Not now leaves the prompt flag null, so the prompt appears again on the next start.
        assertNull(runBlocking { preferences.shouldShowEmailReceiptDialog.first() })

        startMain()
        // ShadowDialog keeps the dialogs from every start, so the second prompt is the second
        // dialog shown.
        waitUntil { ShadowDialog.getShownDialogs().size == 2 && ShadowDialog.getLatestDialog().isShowing }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitUntil { runBlocking { preferences.emailReceiptAllowed.first() } == false }
        assertEquals(false, runBlocking { preferences.shouldShowEmailReceiptDialog.first() })

        val activity = startMain()
        val badge = activity.drawerItem(R.id.notificationsFragment).actionView as TextView
        waitUntil { activity.drawerItem(R.id.couponsFragment) != null && badge.text == "2" }
        // After a negative answer, a third start shows no prompt, so the count of shown dialogs
        // stays at 2.
        assertEquals(2, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun anAnswerTheServerCannotTakeSaysSoAndThePromptComesAgain() {
        signIn(backend.backend, component, phone)
        val preferences = component.allPreferences.get()
        startMain()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Stopping the stub makes the answer's request fail, and the flag must stay null so the
        // prompt comes again.
        backend.backend.stop()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.request_error) }
        assertNull(runBlocking { preferences.shouldShowEmailReceiptDialog.first() })
    }

    @Test
    fun notificationsOpenFromTheExtraAndFromTheDeepLinkAction() {
        signIn(backend.backend, component, phone)
        // Both the boolean extra and the deep-link action must land on the notifications screen
        // right after start.
        val fromExtra = startMain(Intent(app, MainActivity::class.java).putExtra("open_notifications", true))
        assertEquals(R.id.notificationsFragment, fromExtra.destination())
        val fromAction = startMain(Intent("ru.gkgazoil.deeplink.OPEN_NOTIFICATIONS_SCREEN").setClass(app, MainActivity::class.java))
        assertEquals(R.id.notificationsFragment, fromAction.destination())
    }

    @Test
    fun logoutEndsTheSessionClearsBothStoresAndShowsTheSignedOutState() {
        signIn(backend.backend, component, phone)
        val activity = startMain()
        waitUntil { activity.signedIn() }
        activity.header().findViewById<Button>(R.id.logout__navigation_drawer__button).performClick()
        waitUntil { activity.destination() == R.id.loginFragment }
        // Logout clears both the credential store and the phone kept in the general preferences.
        assertNull(runBlocking { component.credentialPreferences.get().getAll() })
        assertNull(runBlocking { component.allPreferences.get().all.first() }.cellularTelephone)
        waitUntil { activity.signedOut() }
        assertFalse(activity.drawerItem(R.id.cardListFragment).isVisible)
    }

    @Test
    fun aLogoutTheServerDoesNotAnswerStillSignsOutOnScreenAndOpensTheLogin() {
        signIn(backend.backend, component, phone)
        val activity = startMain()
        val badge = activity.drawerItem(R.id.notificationsFragment).actionView as TextView
        waitUntil { activity.signedIn() && activity.drawerItem(R.id.couponsFragment) != null && badge.text == "2" }
        backend.backend.stop()
        activity.header().findViewById<Button>(R.id.logout__navigation_drawer__button).performClick()
        waitUntil { activity.destination() == R.id.loginFragment && activity.signedOut() }
        // With the server down, the screen still signs out, but the stored credentials are kept.
        assertNotNull(runBlocking { component.credentialPreferences.get().getAll() })
    }

    @Test
    fun permissionsSocialLinksAndVersionLabel() {
        val activity = startMain()
        val asked = shadowOf(activity).lastRequestedPermission
        // Location permissions are requested at start with request code 1, fine before coarse.
        assertEquals(1, asked.requestCode)
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            asked.requestedPermissions.toList())

        val social = activity.drawerItem(R.id.social_buttons__container__menu_item).actionView!!
        social.findViewById<ImageView>(R.id.vk__social_button__image_view).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The social button opens a VIEW intent carrying the configured page address.
        assertEquals("https://vk.example/company", opened.dataString)

        val version = activity.findViewById<TextView>(R.id.by_dec04)
        assertEquals("By Devstudio, version 1.0", version.text.toString())
        // The label must carry exactly one link with this address prefix.
        assertNotNull(version.urls.singleOrNull { it.url.startsWith("https://github.com/") })
    }
}
