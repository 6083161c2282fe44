/*
 * Recovers from HTTP 401 responses on an OkHttp client by getting fresh tokens and replaying the
 * failed request. authenticate skips the refresh endpoint itself and requests that had no
 * Authorization header, loads stored credentials through the migrator, then calls
 * doRetryingRefresh. That method asks refreshWithRetry for a refresh response. If no usable
 * refresh comes back, it falls back to a login built from the stored phone number and SMS code.
 * New tokens are saved to tokenStore before the request is rebuilt with the new bearer, and every
 * failure path returns null so OkHttp does not retry.
 */
package app.auth2

import android.util.Log
import app.api.AuthApi
import arrow.core.Either
import com.cydeto.jalvofen.retrofit.pojo.RequestLogin
import com.cydeto.jalvofen.retrofit.pojo.RequestRefresh
import com.cydeto.jalvofen.retrofit.pojo.ResponseRefresh
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime
import org.joda.time.LocalDateTime as Timestamp
import io.sentry.Hint
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.protocol.Message
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.firstOrNull
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import app.preferences.AllPreferences
import app.preferences.CredentialPreferences

/**
 * migrator supplies the current credentials, authApi performs the refresh and login calls,
 * sessionStore provides the phone number, and tokenStore holds the SMS code and receives the new
 * tokens.
 */
class RefreshingAuthenticator(val migrator: CredentialsMigrator, private val authApi: AuthApi, private val sessionStore: AllPreferences, private val tokenStore: CredentialPreferences) :
    Authenticator {

    /**
     * Each call runs one synchronous refresh. A 401 ends with null after a Sentry report, and a
     * 200 returns the response. Any other code, or a thrown exception, recurses with attempt+1 and
     * the reason stored in cause. Starting from attempt 1, calls 1 to 4 reach the API and the
     * fifth invocation returns null, reporting the last cause.
     */
    private fun refreshWithRetry(refreshToken: String, bearer: String, updateDt: Timestamp, cause: String?, attempt: Int): retrofit2.Response<ResponseRefresh>? {
        if (attempt >= 5) {
            Log.d("Refreshing", "Reached try max count, cause $cause")
            Sentry.getCurrentHub().captureMessage("Refresh max attempts. Last cause: $cause")
            return null
        }
        try {
            Log.d("Refreshing", "Attempt $attempt")

            val refreshCall = authApi.doRefresh(RequestRefresh(refreshToken))
            val refreshResponse = refreshCall.execute()

            // Only the raw HTTP code decides the outcome here; the body is not inspected until the
            // caller reads it.
            val httpCode = refreshResponse.raw().code
            Log.d("Refreshing", "Refresh http code response: $httpCode")

            when (httpCode) {
                401 -> {
                    // Refresh attempt got a 401.
                    Log.d("Refreshing", "401 returned by refresh on attempt $attempt")
                    // Report to Sentry
                    val event = SentryEvent()
                    event.message = Message().apply { message = "401 Retrofit refresh token failed" }
                    // Token values stay out of the event; only the credentials' update time and
                    // the current UTC time are attached, so the two can be compared.
                    event.setExtra("bearer", "<redacted>")
                    event.setExtra("refresh", "<redacted>")
                    event.setExtra("updatedDt", updateDt.toString())
                    event.setExtra("nowDt", DateTime.now(DateTimeZone.UTC).toLocalDateTime().toString())
                    Sentry.captureEvent(event)
                    // Unauthorized, return null at the end
                    return null
                }
                200 -> {
                    // Return the successful response
                    return refreshResponse
                }
                else -> {
                    // Retry for other http codes
                    return refreshWithRetry(refreshToken, bearer, updateDt, "http code $httpCode", attempt+1)
                }
            }
        } catch (e: Exception) {
            // An exception from execute counts as a used attempt, just like an unexpected code,
            // and its message becomes the cause reported if attempts run out.
            return refreshWithRetry(refreshToken, bearer, updateDt, "exception ${e.message}", attempt+1)
        }
    }

    // Utility to manage the API call and response
    private fun doRetryingRefresh(bearer: String, refreshToken: String, updateDt: Timestamp): ResponseRefresh? {
        Log.d("Refreshing", "Starting refresh")

        // A null result covers a 401, exhausted attempts, or repeated exceptions; all of them lead
        // to the login fallback below.
        val refreshResponse = refreshWithRetry(refreshToken, bearer, updateDt, null, 1)

        // Get refresh response. If parsable return body.
        if (refreshResponse != null && refreshResponse.raw().code == 200){
            // body() can still be null, for example when the JSON does not parse, and authenticate
            // treats that null like a failed refresh.
            return refreshResponse.body()
        } else {
            // Refresh unsuccessful, so lets decide what to do.
            val loginRequest = runBlocking {
                // firstOrNull takes the first emitted session value, so an empty flow gives a null
                // phone number and no login attempt.
                val phoneNumber = sessionStore.all.firstOrNull()?.cellularTelephone
                val tokens = tokenStore.read()
                val smsCode = tokens?.sms
                if (phoneNumber!=null && smsCode!=null){
                    // Both available. Create login request.
                    RequestLogin(phoneNumber, smsCode)
                } else {
                    // Something is null. Can't do anything about it.
                    null
                }
            }

            // Login runs only when both the phone number and the SMS code were found; otherwise
            // only a Sentry event is sent.
            return if (loginRequest != null) {
                // Data to use in login is set. We can log in again.
                val loginCall = authApi.doLogin(loginRequest)
                // This is a synchronous call with no retry; an exception thrown here propagates to
                // the catch in authenticate.
                val loginResponse = loginCall.execute()
                // Body can be null
                val loginResponseBody = loginResponse.body()
                // Check if response is parsable
                if (loginResponseBody != null) {
                    // We have the response body!
                    val loginTokens = ResponseRefresh()
                    // The login tokens are copied into a ResponseRefresh so both paths return the
                    // same type; if either field is null, authenticate returns null.
                    loginTokens.refreshToken = loginResponseBody.refreshToken
                    loginTokens.accessToken = loginResponseBody.accessToken
                    loginTokens
                } else {
                    // No body, e.g. an error code
                    val event = SentryEvent()
                    event.message = Message().apply { message = "Retrofit made login after 401 refresh but unsuccessful" }
                    event.setExtra("bearer", "<redacted>")
                    event.setExtra("refresh", "<redacted>")
                    event.setExtra("updatedDt", updateDt.toString())
                    // The error body text, or "null" if it can't be read
                    val loginErrorBody = when (val result = Either.catch { loginResponse.errorBody()?.string() ?: "null" }) {
                        is Either.Right -> result.value
                        is Either.Left -> "null"
                    }
                    // Reading the error body can throw, so both a missing body and a failed read
                    // are recorded as the literal text "null".
                    event.setExtra("loginResponse", loginErrorBody)
                    event.setExtra("nowDt", DateTime.now(DateTimeZone.UTC).toLocalDateTime().toString())
                    Sentry.captureEvent(event)
                    // Either way return null.
                    null
                }
            } else {
                // Refresh failed, but we don't have creds for login
                val event = SentryEvent()
                event.message = Message().apply { message = "Retrofit refresh 401 and no creds for login" }
                event.setExtra("bearer", "<redacted>")
                event.setExtra("refresh", "<redacted>")
                event.setExtra("updatedDt", updateDt.toString())
                event.setExtra("nowDt", DateTime.now(DateTimeZone.UTC).toLocalDateTime().toString())
                Sentry.captureEvent(event)
                null
            }
        }
    }

    /**
     * Runs under a lock on this instance, so concurrent 401s are handled one at a time.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        return try {
            synchronized(this) {
                Log.d("Refreshing", "Route: " + response.request.url.encodedPath)
                Log.d("Refreshing", "Http Code: " + response.code)
                // A 401 from the refresh endpoint itself is not handled, so a failing refresh
                // cannot trigger another refresh.
                if (response.request.url.encodedPath == "/api/auth/refresh"){
                    Log.d("Refreshing", "Returning null cause there authenticator was called on /api/auth/refresh")
                    return null
                }
                val requestBearer = response.request.headers["Authorization"]
                Log.d("Refreshing", "Request bearer: ${if (requestBearer == null) "null" else "<redacted>"}")

                // A request sent without an Authorization header is not retried.
                if (requestBearer == null) {
                    Log.d("Refreshing", "Returning null case Request bearer is null")
                    return null
                }

                // runBlocking bridges to the suspending migrate(); the credentials are the first
                // element of its result.
                val storedCreds = runBlocking { migrator.migrate() }?.first
                val storedBearer = storedCreds?.bearer
                Log.d("Refreshing", "Stored  bearer: ${if (storedBearer == null) "null" else "<redacted>"}")
                if (storedBearer == null) {
                    Log.d("Refreshing", "Returning null case Stored bearer is null")
                    return null
                }

                val refreshToken = storedCreds!!.refresh
                Log.d("Refreshing", "Returning null case stored refresh token is null")
                Log.d("Refreshing", "Refresh token: ${if (refreshToken == null) "null" else "<redacted>"}")

                // Any null here (a failed refresh and login, or a missing access or refresh token)
                // ends with null and leaves the stored tokens unchanged.
                val refreshResponse =
                    doRetryingRefresh(storedBearer, refreshToken, storedCreds.updateDt)
                        ?: return null
                val accessToken =
                    refreshResponse.accessToken
                        ?: return null
                val newRefreshToken =
                    refreshResponse.refreshToken
                        ?: return null

                // Save new tokens
                runBlocking { tokenStore.updateBoth(accessToken, newRefreshToken) }
                Log.d("Refreshing", "Saved tokens")
                Log.d("Refreshing", "Access  token: <redacted>")
                Log.d("Refreshing", "Refresh token: <redacted>")
                // Retry - Apply new access token and retry original request
                Log.d(
                    "Refreshing",
                    "Applying new access token to request "
                            + response.request.url.encodedPath
                )
                // The tokens are already saved at this point, so later requests read the new
                // bearer. header() replaces the old Authorization value instead of adding a second
                // one.
                response.request.newBuilder().header(
                    "Authorization",
                    "Bearer $accessToken"
                ).build()
            }
        } catch (e: Exception){
            // Any exception, including from login, the stores or the migrator, is sent to Sentry
            // with the response text and turned into null rather than thrown out of authenticate.
            val hint = Hint()
            hint.set("response", response.toString())
            hint.set("class", "RefreshingAuthenticator")
            Sentry.captureException(e, hint)
            null
        }
    }
}
