package app.auth

import androidx.test.core.app.ApplicationProvider
import app.auth2.AppComponent
import arrow.core.Either
import com.cydeto.jalvofen.JalvofenApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.backend.AuthRoutes
import testing.BackendRule
import testing.signIn

@RunWith(RobolectricTestRunner::class)
class KtorRefresherTest {
    @get:Rule
    val rule = BackendRule()

    private val component =
        ApplicationProvider.getApplicationContext<JalvofenApplication>().generatedComponent() as AppComponent
    private val phone = "+79990000002"

    @Test
    fun expiredBearerIsRefreshedAndTheCallRetried() {
        signIn(rule.backend, component, phone)
        rule.backend.clock.advance(AuthRoutes.ACCESS_LIFETIME)

        val result = runBlocking { component.notificationRepository.get().getAuthUser() }

        assertEquals("Петрова Анна Сергеевна", (result as Either.Right).value.name)
    }

    @Test
    fun refusedRefreshTokenFallsBackToLoginWithStoredPhoneAndSms() {
        signIn(rule.backend, component, phone)
        rule.backend.clock.advance(AuthRoutes.ACCESS_LIFETIME)
        rule.backend.auth.revokeRefreshTokens(phone)

        val result = runBlocking { component.notificationRepository.get().getAuthUser() }

        assertEquals(1, (result as Either.Right).value.cards.size)
    }

    @Test
    fun sessionThatCannotBeRenewedEndsAsCancelled() {
        signIn(rule.backend, component, phone)
        rule.backend.clock.advance(AuthRoutes.ACCESS_LIFETIME)
        rule.backend.auth.revokeRefreshTokens(phone)
        runBlocking { component.credentialPreferences.get().updateSms("wrong") }

        val result = runBlocking { component.notificationRepository.get().getAuthUser() }

        assertEquals(Either.Left(ApiError.Cancelled), result)
    }
}
