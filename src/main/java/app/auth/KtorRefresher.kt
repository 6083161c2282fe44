/*
 * Gets new bearer tokens for a Ktor client. refresh posts the stored refresh token, and if the
 * server answers 401 it logs in again with a saved phone number and SMS code. Both requests are
 * wrapped in Either.catch, so thrown exceptions come back as Left values, and both carry the
 * AuthCircuitBreaker attribute. refresh runs under a mutex, saves any new token pair through
 * CredentialPreferences.updateBoth and returns null after each failure path, most of them reported
 * to Sentry.
 */
package app.auth

import android.util.Log
import app.preferences.AllPreferences
import app.preferences.CredentialPreferences
import jalvofen.common.api.model.LoginRequestDto
import jalvofen.common.api.model.LoginResponseDto
import jalvofen.common.api.model.RefreshRequestDto
import jalvofen.common.api.model.RefreshResponseDto
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.auth.AuthCircuitBreaker
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess
import io.ktor.http.path
import io.sentry.Sentry
import io.sentry.SentryEvent
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import arrow.core.Either
import java.util.UUID

class KtorRefresher {

    /**
     * Serializes whole refresh runs: a second caller waits, then does its own refresh with
     * whatever refresh token is stored by then, because credentials are re-read inside the lock.
     */
    private val mutex = Mutex()

    /**
     * Returns the raw response without checking its status; refresh inspects the status and
     * decodes the body.
     */
    suspend fun loginRequest(client: HttpClient, phone: String, sms: String): Either<Throwable, HttpResponse> {
        return Either.catch {
            client.post {
                url { path("/api/auth/login") }
                // Ktor's Auth plugin skips its refresh handling for requests with this attribute,
                // so a 401 here cannot call refresh again while the non-reentrant mutex is held.
                attributes.put(AuthCircuitBreaker, Unit)
                setBody(LoginRequestDto(password = sms, username = phone))
            }
        }
    }

    /**
     * Same wrapping as loginRequest, so the caller gets either the response or the thrown
     * exception as a value.
     */
    suspend fun refreshRequest(client: HttpClient, refreshToken: String): Either<Throwable, HttpResponse> {
        return Either.catch {
            client.post {
                url { path("/api/auth/refresh") }
                attributes.put(AuthCircuitBreaker, Unit)
                setBody(RefreshRequestDto(refreshToken = refreshToken))
            }
        }
    }

    suspend fun refresh(
        client: HttpClient,
        credentials: CredentialPreferences,
        appPrefs: AllPreferences,
    ): BearerTokens? = mutex.withLock {
        // A new random id per call ties together the log lines of one refresh run when several
        // runs follow each other.
        val requestId = UUID.randomUUID()

        Log.d("KTOR_AUTH", "$requestId >> Refreshing tokens")

        // With no stored credentials there is nothing to send, so this returns null without a
        // request or a Sentry report.
        val all = credentials.getAll() ?: return null
        val oldRefreshToken = all.refresh

        Log.d("KTOR_AUTH", "$requestId >> Using stored refresh token")

        // A transport failure, such as no connection, is logged and reported, and ends the run
        // with null; the stored tokens stay unchanged.
        val refreshResponse = when (val result = refreshRequest(client, oldRefreshToken)) {
            is Either.Left -> {
                Log.d("KTOR_AUTH", "$requestId >> Failed refresh", result.value)
                Sentry.captureException(result.value)
                return null
            }
            is Either.Right -> result.value
        }

        Log.d("KTOR_AUTH", "$requestId >> Refresh: got ${refreshResponse.status.value}")

        // Any 2xx status counts as a refreshed session, but the body must still decode as
        // RefreshResponseDto.
        if (refreshResponse.status.isSuccess()) {
            val refreshDto = try {
                refreshResponse.body<RefreshResponseDto>()
            } catch (t: Throwable) {
                Log.d("KTOR_AUTH", "$requestId >> Cannot decode response", t)

                val event = SentryEvent().apply {
                    message = io.sentry.protocol.Message().apply {
                        message = "Unsuccessful refresh with ktor"
                    }
                    setTag("Http Status", refreshResponse.status.value.toString())
                    setTag("After request", "$refreshResponse ${refreshResponse.call.request.url}")
                    // Reads the body as text for the report, so the event shows exactly what could
                    // not be decoded.
                    setTag("Developer notes", "Cannot decode " + refreshResponse.bodyAsText())
                }
                Sentry.captureEvent(event)

                return@withLock null
            }

            Log.d("KTOR_AUTH", "$requestId >> Got refresh token")

            // The new pair is saved before returning, so later credential reads and the next
            // refresh use the rotated refresh token.
            credentials.updateBoth(refreshDto.accessToken, refreshDto.refreshToken)

            Log.d("KTOR_AUTH", "$requestId >> Refreshed tokens")

            return@withLock BearerTokens(refreshDto.accessToken, refreshDto.refreshToken)
        }
        else {
            // Only 401 falls through to re-login. For example, a 503 is reported as an event and
            // returns null, while a 401 skips this block.
            if (refreshResponse.status.value != HttpStatusCode.Unauthorized.value) {
                val event = SentryEvent().apply {
                    message = io.sentry.protocol.Message().apply {
                        message = "401 Ktor Unsuccessful refresh"
                    }
                    setTag("Http Status", refreshResponse.status.value.toString())
                    setTag("After request", "$refreshResponse ${refreshResponse.call.request.url}")
                    setTag("bearer", "<redacted>")
                    setTag("refresh", "<redacted>")
                    setTag("updatedDt", all.updateDt.toString())
                    setTag("nowDt", nowAsLocal().toString())
                }
                Sentry.captureEvent(event)
                return@withLock null
            }

            // here we have 401 error so let's refresh by credentials to receive new tokens

            val prefs = appPrefs.all.firstOrNull()
            // Credentials are read again rather than reusing all. firstOrNull on the preferences
            // flow yields null if the flow emits nothing, which then counts as a missing phone
            // number.
            val smsCodeSaved = credentials.getAll()?.sms
            val cellularTelephoneSaved = prefs?.cellularTelephone

            // Re-login needs both the saved phone number and the SMS code; without either one, the
            // user must log in again by hand, so this run returns null.
            if (cellularTelephoneSaved == null || smsCodeSaved == null) {
                // we don't know anything about a user
                val event = SentryEvent().apply {
                    message = io.sentry.protocol.Message().apply {
                        message = "401 Ktor on refresh and no persisted phone and sms"
                    }
                    setTag("Http Status", refreshResponse.status.value.toString())
                    setTag("After request", "$refreshResponse ${refreshResponse.call.request.url}")
                    setTag("bearer", "<redacted>")
                    setTag("refresh", "<redacted>")
                    setTag("updatedDt", all.updateDt.toString())
                    setTag("nowDt", nowAsLocal().toString())
                }
                Sentry.captureEvent(event)
                return@withLock null
            }
            else {
                // let's login with persisted phone and sms
                val response = when (val result = loginRequest(client, cellularTelephoneSaved, smsCodeSaved)) {
                    is Either.Left -> {
                        // A login transport failure is attached to the event as its throwable; the
                        // tags still describe the earlier 401 refresh response, not the login
                        // attempt.
                        val event = SentryEvent().apply {
                            message = io.sentry.protocol.Message().apply {
                                message = "401 Ktor login error after refresh"
                            }
                            throwable = result.value
                            setTag("Http Status", refreshResponse.status.value.toString())
                            setTag("After request", "$refreshResponse ${refreshResponse.call.request.url}")
                            setTag("bearer", "<redacted>")
                            setTag("refresh", "<redacted>")
                            setTag("updatedDt", all.updateDt.toString())
                            setTag("nowDt", nowAsLocal().toString())
                        }
                        Sentry.captureEvent(event)
                        return@withLock null
                    }
                    is Either.Right -> result.value
                }

                // login returns bearer and refresh tokens as well so we're ready to save them

                val dto = try {
                    // The login response status is not checked separately: any body that decodes
                    // as LoginResponseDto is accepted as the new token pair.
                    response.body<LoginResponseDto>()
                }
                catch (t: Throwable) {
                    val event = SentryEvent().apply {
                        message = io.sentry.protocol.Message().apply {
                            message = "401 Ktor login error after refresh"
                        }
                        // The decoding exception is attached to the event, and the run ends with
                        // null, keeping the old tokens stored.
                        throwable = t
                        setTag("Http Status", refreshResponse.status.value.toString())
                        setTag("After request", "$refreshResponse ${refreshResponse.call.request.url}")
                        setTag("bearer", "<redacted>")
                        setTag("refresh", "<redacted>")
                        setTag("updatedDt", all.updateDt.toString())
                        setTag("nowDt", nowAsLocal().toString())
                    }
                    Sentry.captureEvent(event)
                    return@withLock null
                }

                Log.d("KTOR_AUTH", "$requestId >> Got refresh token")

                // Login returns a fresh access and refresh pair, which replaces the rejected pair
                // just as a successful refresh would.
                credentials.updateBoth(dto.accessToken, dto.refreshToken)

                Log.d("KTOR_AUTH", "$requestId >> Refreshed tokens")

                return@withLock BearerTokens(dto.accessToken, dto.refreshToken)
            }
        }
    }
}
