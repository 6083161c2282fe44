/*
 * Tests the API client's handling of an expired session against a stub backend under Robolectric.
 * Each test signs in, moves the backend clock on by the access lifetime and then calls the API.
 * The cases are a refresh that works, a revoked refresh token, a session that cannot be renewed,
 * and a stopped server.
 */
package app.auth

import androidx.test.core.app.ApplicationProvider
import app.auth2.AppComponent
import arrow.core.Either
import io.sentry.Sentry
import io.sentry.SentryEvent
import com.cydeto.jalvofen.JalvofenApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.backend.AuthRoutes
import testing.BackendRule
import testing.signIn
import java.util.concurrent.CopyOnWriteArrayList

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
        // This expires the bearer token, so the next call has to renew the session before it can
        // succeed.
        rule.backend.clock.advance(AuthRoutes.ACCESS_LIFETIME)

        val result = runBlocking { component.apiClient.get().getAuthUser() }

        assertEquals("Петрова Анна Сергеевна", (result as Either.Right).value.name)
    }

    @Test
    fun refusedRefreshTokenFallsBackToLoginWithStoredPhoneAndSms() {
        signIn(rule.backend, component, phone)
        rule.backend.clock.advance(AuthRoutes.ACCESS_LIFETIME)
        // The card count shows that the call still succeeded as the signed-in user after the
        // refresh was refused.
        rule.backend.auth.revokeRefreshTokens(phone)

        val result = runBlocking { component.apiClient.get().getAuthUser() }

        assertEquals(1, (result as Either.Right).value.cards.size)
    }

    @Test
    fun sessionThatCannotBeRenewedEndsAsUnauthorizedAndItsTokensAreNotReported() {
        val reported = CopyOnWriteArrayList<SentryEvent>()
        // Each event is collected and then dropped by returning null, so nothing is sent, but its
        // tags can still be checked.
        Sentry.init { options ->
            options.dsn = "https://key@localhost/1"
            options.isSendClientReports = false
            options.setBeforeSend { event, _ -> reported.add(event); null }
        }
        try {
            signIn(rule.backend, component, phone)
            rule.backend.clock.advance(AuthRoutes.ACCESS_LIFETIME)
            rule.backend.auth.revokeRefreshTokens(phone)
            // A wrong stored SMS code leaves no way to renew the session.
            runBlocking { component.credentialPreferences.get().updateSms("wrong") }
            val stored = runBlocking { component.credentialPreferences.get().getAll() }!!

            val result = runBlocking { component.apiClient.get().getAuthUser() }
            // A call with a data result and a call with a Unit result must both end as
            // Unauthorized.
            val unitResult = runBlocking { component.apiClient.get().switchUser("1") }

            assertEquals(Either.Left(ApiError.Unauthorized), result)
            assertEquals(Either.Left(ApiError.Unauthorized), unitResult)
            val tags = reported.flatMap { it.tags.orEmpty().values }
            assertTrue(tags.isNotEmpty())
            // Neither stored token may appear in any tag; the bearer is matched without its
            // "Bearer " prefix.
            assertTrue(tags.none { it.contains(stored.bearer.removePrefix("Bearer ")) || it.contains(stored.refresh) })
        } finally {
            Sentry.close()
        }
    }

    @Test
    fun anUnreachableServerIsNoContentNotUnauthorized() {
        signIn(rule.backend, component, phone)
        // With the server gone, the failure must map to NoContent rather than end the session as
        // Unauthorized.
        rule.backend.stop()

        val result = runBlocking { component.apiClient.get().getAuthUser() }

        assertEquals(Either.Left(ApiError.NoContent), result)
    }
}
