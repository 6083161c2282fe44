/*
 * Renews session tokens with the refresh endpoint and the stored refresh token. If that endpoint
 * answers 401, it logs in instead, building the request from the stored phone and SMS code. Both
 * calls use execute(), so they block the calling thread. A successful login is copied into a
 * ResponseRefresh, so callers get one result type. Non-fatal failures come back as Either.Left.
 */
package app.viewmodel.coroutines

import app.auth.nowAsLocal
import app.preferences.CredentialPreferences
import arrow.core.Either
import arrow.core.None
import arrow.core.Some
import arrow.core.nonFatalOrThrow
import arrow.core.raise.option
import com.cydeto.jalvofen.retrofit.pojo.RequestLogin
import com.cydeto.jalvofen.retrofit.pojo.RequestRefresh
import com.cydeto.jalvofen.retrofit.pojo.ResponseLogin
import com.cydeto.jalvofen.retrofit.pojo.ResponseRefresh
import com.cydeto.jalvofen.viewmodel.MainViewModel
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.protocol.Message
import kotlinx.coroutines.flow.firstOrNull

/**
 * Never throws: every failure is caught below and returned as Either.Left.
 */
internal suspend fun refreshSessionJob(
    model: MainViewModel,
    credentials: CredentialPreferences.Companion.AllCredentials
): Either<Throwable, ResponseRefresh> {
    try {
        val refreshResponse: retrofit2.Response<ResponseRefresh> =
            model.authApi.refresh(RequestRefresh(credentials.refresh)).execute()
        // Every code except 401 takes this branch, error codes included. Retrofit gives a null
        // body for unsuccessful responses, and this code turns that into UnauthorizedException.
        if (refreshResponse.code() != 401) {
            val body: ResponseRefresh = refreshResponse.body() ?: throw UnauthorizedException()
            return Either.Right(body)
        }

        // Refresh rejected with 401: build a login request from the stored data instead
        val phone = model.preferences.profileFlow.firstOrNull()?.phone
        val smsCode = model.credentials.getAll()?.sms

        // None means resolveLoginCoroutine raised inside the option scope; a Some value is cast to
        // RequestLogin below.
        val loginOption = option {
            resolveLoginCoroutine({ it }, this, phone, smsCode)
        }

        // The None case is reported with the stored and current timestamps, then fails as
        // unauthorized.
        val loginRequest = when (loginOption) {
            is None -> {
                val event = SentryEvent()
                val message = Message()
                message.message = "Splash unauthorized cause refresh 401 and no stored sms"
                event.message = message
                event.setExtra("updatedDt", credentials.updateDt.toString())
                event.setExtra("nowDt", nowAsLocal().toString())
                Sentry.captureEvent(event)
                throw UnauthorizedException()
            }
            is Some -> loginOption.value as RequestLogin
        }

        val loginResponse: ResponseLogin? = model.authApi.doLogin(loginRequest).execute().body()
        // A null body is reported to Sentry and treated as unauthorized. Retrofit returns a null
        // body for any unsuccessful login response.
        if (loginResponse == null) {
            val event = SentryEvent()
            val message = Message()
            message.message = "Splash unauthorized cause login 401"
            event.message = message
            event.setExtra("updatedDt", credentials.updateDt.toString())
            event.setExtra("nowDt", nowAsLocal().toString())
            Sentry.captureEvent(event)
            throw UnauthorizedException()
        }
        val body = ResponseRefresh()
        body.accessToken = loginResponse.accessToken
        body.refreshToken = loginResponse.refreshToken
        return Either.Right(body)
    } catch (error: Throwable) {
        // nonFatalOrThrow rethrows fatal errors such as cancellation or VirtualMachineError, so
        // only non-fatal ones are returned as Either.Left.
        error.nonFatalOrThrow()
        return Either.Left(error)
    }
}
