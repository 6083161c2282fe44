/*
 * Checks that refresh tokens kept in platform accounts move into the credential store when the
 * main shell starts, and that the shell's first authenticated requests use them. The test signs in
 * through the unauthenticated API to get a real refresh token. It then adds two accounts, one
 * holding a token the backend never issued and one holding the real token, and confirms the store
 * is empty. After startMain it waits for server-fed text and the coupons drawer item, then expects
 * a bearer token in the store.
 */
package app.auth2

import android.accounts.Account
import android.accounts.AccountManager
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.cydeto.jalvofen.JalvofenApplication
import com.cydeto.jalvofen.retrofit.pojo.RequestLogin
import com.cydeto.jalvofen.retrofit.pojo.RequestLoginSmsPassword
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.gkgazoil.R
import testing.BackendRule
import testing.startMain
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class CredentialsMigratorTest {
    @get:Rule
    val rule = BackendRule()
    @get:Rule
    val compose = createEmptyComposeRule()

    private val application = ApplicationProvider.getApplicationContext<JalvofenApplication>()
    private val component = application.generatedComponent() as AppComponent

    @Test
    fun oldAccountsTokensMoveToTheStoreAndMainActivitysFirstRequestsUseThem() {
        // An older version signed in and kept refresh tokens in its accounts: a stale one first.
        val api = AppComponent.createNoAuthApi()
        api.login(RequestLoginSmsPassword("+79990000001")).blockingGet()
        // The stub records each SMS it sends, and the code is taken as the text after the last
        // space of the newest one.
        val code = rule.backend.auth.sms().last().substringAfterLast(' ')
        val old = api.doLogin(RequestLogin("+79990000001", code)).execute().body()!!
        val accounts = AccountManager.get(application)
        accounts.addAccountExplicitly(Account("+79990000009", "com.cydeto.jalvofen.account.JALVOFEN_ACCOUNTS"),
            null, bundleOf("refreshToken" to "stale"))
        accounts.addAccountExplicitly(Account("+79990000001", "com.cydeto.jalvofen.account.JALVOFEN_ACCOUNTS"),
            null, bundleOf("refreshToken" to old.refreshToken))
        // The store starts empty, so any credentials found at the end came from the migration.
        assertNull(runBlocking { component.credentialPreferences.get().getAll() })

        val activity = startMain()

        compose.waitUntil(20_000) { compose.onAllNodes(hasText("1250.5 руб.")).fetchSemanticsNodes().isNotEmpty() }
        waitUntil { activity.binding.drawerNavigationView.menu.findItem(R.id.couponsFragment) != null }
        assertEquals(true, runBlocking { component.credentialPreferences.get().getAll() }?.bearer?.startsWith("Bearer "))
    }
}
