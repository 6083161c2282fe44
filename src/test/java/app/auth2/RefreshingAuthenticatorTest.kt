/*
 * Exercises the authenticator behind createAuthApi against the stub backend, whose clock is moved
 * past the access-token lifetime so the next call gets a 401. Each test signs in first, which
 * fills the credential store that stored() reads. The tests differ in what recovery is left: a
 * valid refresh token, only the stored phone and SMS code, or neither.
 */
package app.auth2

import androidx.test.core.app.ApplicationProvider
import app.preferences.CredentialPreferences
import com.cydeto.jalvofen.JalvofenApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import stub.backend.AuthRoutes
import testing.BackendRule
import testing.signIn

@RunWith(RobolectricTestRunner::class)
class RefreshingAuthenticatorTest {
    @get:Rule
    val rule = BackendRule()

    private val component =
        ApplicationProvider.getApplicationContext<JalvofenApplication>().generatedComponent() as AppComponent
    private val phone = "+79990000001"

    /**
     * Throws if nothing is stored, so it is called only after signIn.
     */
    private fun stored(): CredentialPreferences.Companion.AllCredentials =
        runBlocking { component.credentialPreferences.get().getAll()!! }

    @Test
    fun expiredAccessTokenIsRefreshedAndTheCallRetried() {
        signIn(rule.backend, component, phone)
        val before = stored()
        rule.backend.clock.advance(AuthRoutes.ACCESS_LIFETIME)

        val user = AppComponent.createAuthApi(component).getCards().blockingGet()

        assertEquals("Иванов Иван Иванович", user.name)
        // A successful refresh replaces the stored refresh token, so a changed value shows that
        // the refresh path ran rather than a plain retry.
        assertNotEquals(before.refresh, stored().refresh)
    }

    @Test
    fun refusedRefreshTokenFallsBackToLoginWithStoredPhoneAndSms() {
        signIn(rule.backend, component, phone)
        rule.backend.clock.advance(AuthRoutes.ACCESS_LIFETIME)
        rule.backend.auth.revokeRefreshTokens(phone)

        val user = AppComponent.createAuthApi(component).getCards().blockingGet()

        assertEquals(3, user.cards.size)
    }

    @Test
    fun failedLoginPassesThe401On() {
        signIn(rule.backend, component, phone)
        rule.backend.clock.advance(AuthRoutes.ACCESS_LIFETIME)
        rule.backend.auth.revokeRefreshTokens(phone)
        // With refresh tokens revoked and the stored SMS code replaced, both recovery paths fail
        // and the original 401 must reach the caller.
        runBlocking { component.credentialPreferences.get().updateSms("wrong") }

        val error = runCatching { AppComponent.createAuthApi(component).getCards().blockingGet() }.exceptionOrNull()

        assertEquals(401, (error as HttpException).code())
    }
}
