package app.auth2

import android.accounts.Account
import android.accounts.AccountManager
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
import testing.BackendRule

@RunWith(RobolectricTestRunner::class)
class CredentialsMigratorTest {
    @get:Rule
    val rule = BackendRule()

    private val application = ApplicationProvider.getApplicationContext<JalvofenApplication>()
    private val component = application.generatedComponent() as AppComponent

    @Test
    fun accountManagerTokenMovesToTheStoreBeforeTheFirstCall() {
        // An older version signed in and kept its refresh token in an account.
        val api = AppComponent.createNoAuthApi()
        api.login(RequestLoginSmsPassword("+79990000001")).blockingGet()
        val code = rule.backend.auth.sms().last().substringAfterLast(' ')
        val old = api.doLogin(RequestLogin("+79990000001", code)).execute().body()!!
        AccountManager.get(application).addAccountExplicitly(
            Account("+79990000001", "com.cydeto.jalvofen.account.JALVOFEN_ACCOUNTS"),
            null,
            bundleOf("refreshToken" to old.refreshToken),
        )
        assertNull(runBlocking { component.credentialPreferences.get().getAll() })

        val user = AppComponent.createAuthApi(component).getCards().blockingGet()

        assertEquals("Иванов Иван Иванович", user.name)
        assertEquals(true, runBlocking { component.credentialPreferences.get().getAll() }?.bearer?.startsWith("Bearer "))
    }
}
