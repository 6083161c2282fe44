/*
 * Wraps a Ktor HttpClient to call the authentication, profile, settings and transaction report
 * endpoints, and returns each result as an Either of ApiError and the value. Each public call
 * builds its request in a lambda and passes it to fetch, which decodes a typed body, or to
 * fetchUnit, which ignores the body on success. Both first clear the bearer provider's cached
 * token, then execute the statement and map 401, 412 and 422 to errors. Thrown exceptions go
 * through unhandled, and decode failures in fetch go to decodeFailure, which also reports to
 * Sentry. formatDateTime turns the report's date filters into query strings.
 */
package app.auth

import android.util.Log

import arrow.core.flatten
import arrow.core.left
import arrow.core.nonFatalOrThrow

import app.auth.ApiRoutes.BirthdayUrl
import app.auth.ApiRoutes.EmailUrl
import app.auth.ApiRoutes.LoginUrl
import app.auth.ApiRoutes.NameUrl
import app.auth.ApiRoutes.OwnerUrl
import app.auth.ApiRoutes.ProfileUrl
import app.auth.ApiRoutes.QrCodeGenerateUrl
import app.auth.ApiRoutes.SettingUpdateUrl
import app.auth.ApiRoutes.SettingsUrl
import app.auth.ApiRoutes.SexPersonUrl
import app.auth.ApiRoutes.SmsPasswordUrl
import app.auth.ApiRoutes.SwitchUserUrl
import app.auth.ApiRoutes.UserUrl

import arrow.core.Either

import jalvofen.common.api.model.AuthUserResponseDto
import jalvofen.common.api.model.InformationOwnerResponseDto
import jalvofen.common.api.model.LoginRequestDto
import jalvofen.common.api.model.LoginResponseDto
import jalvofen.common.api.model.ProfileBirthdayRequestDto
import jalvofen.common.api.model.ProfileEmailRequestDto
import jalvofen.common.api.model.ProfileNameRequestDto
import jalvofen.common.api.model.ProfileResponseDto
import jalvofen.common.api.model.ProfileSexpersonRequestDto
import jalvofen.common.api.model.ReportsTransactionsResponseDtoItem
import jalvofen.common.api.model.SettingsKeyUpdateRequestDto
import jalvofen.common.api.model.SettingsResponseDtoItem
import jalvofen.common.api.model.SmsPasswordRequestDto

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.auth.authProviders
import io.ktor.client.plugins.auth.providers.BearerAuthProvider
import io.ktor.client.plugins.plugin
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode

import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.protocol.Message

import java.io.IOException

import kotlinx.datetime.LocalDateTime as DateTimeValue
import kotlinx.datetime.toJavaLocalDateTime

import kotlin.Unit

/**
 * Holds no state besides the injected client, and every request looks up the bearer provider on it
 * again.
 */
class JalvofenClient(val client: HttpClient) {
    /**
     * Finds the first BearerAuthProvider registered on the client and clears its cached token, so
     * the provider loads tokens again on the next request. With no bearer provider nothing is
     * cleared. Any throwable from the lookup or the clearing is logged under the "ktor" tag and
     * swallowed, so the request still goes out.
     */
    private fun reinitBearerAuth() {
        try {
            val bearerProvider: BearerAuthProvider? =
                client.authProviders.filterIsInstance<BearerAuthProvider>().firstOrNull()
            bearerProvider?.clearToken()
        } catch (e: Throwable) {
            Log.e("ktor", "Error reinit bearer auth provider", e)
        }
    }

    companion object {
        /**
         * Builds "year-month-day hour:minute:second" by hand, putting a zero in front of each
         * field below 10, so month 3 becomes "03" and minute 45 stays "45". The year is written as
         * is, with no padding, and fractions of a second are dropped.
         */
        fun formatDateTime(value: DateTimeValue): String {
            val localDateTime = value.toJavaLocalDateTime()
            val year = localDateTime.year
            val month = localDateTime.monthValue.let { if (it < 10) "0$it" else it }
            val dayOfMonth = localDateTime.dayOfMonth.let { if (it < 10) "0$it" else it }
            val hour = localDateTime.hour.let { if (it < 10) "0$it" else it }
            val minute = localDateTime.minute.let { if (it < 10) "0$it" else it }
            val second = localDateTime.second.let { if (it < 10) "0$it" else it }
            return "$year-$month-$dayOfMonth $hour:$minute:$second"
        }
    }

    /**
     * Used by fetch and fetchUnit for anything thrown while building, sending or reading a
     * request. nonFatalOrThrow rethrows the throwables Arrow counts as fatal, so those never
     * become an ApiError. Timeouts and other IOExceptions both map to NoContent, and everything
     * else is kept as UnhandledError with its cause.
     */
    private fun <T> unhandled(e: Throwable): Either<ApiError, T> {
        e.nonFatalOrThrow()
        val error = when (e) {
            is HttpRequestTimeoutException -> ApiError.NoContent
            is IOException -> ApiError.NoContent
            else -> ApiError.UnhandledError(e)
        }
        return Either.Left(error)
    }

    /**
     * Called from fetch when body<T>() throws. It re-reads the body as text and keeps it with the
     * status and URL in a DecodeError. If bodyAsText itself throws, that exception escapes to
     * fetch's outer catch and ends in unhandled instead.
     */
    private suspend fun <T> decodeFailure(response: HttpResponse, cause: Throwable): Either<ApiError, T> {
        cause.nonFatalOrThrow()
        val raw = response.bodyAsText()
        val error = ApiError.DecodeError(raw, response.status, response.call.request.url.toString())
        Log.e("ktor", "${error.httpStatusCode} ${error.requestUrl} Cannot decode: ${error.raw}", cause)
        // A message-only Sentry event with the status, URL and raw body as extras; the cause
        // throwable is only written to the log, not attached to the event.
        val event = SentryEvent()
        val message = Message()
        message.message = "KTOR Decode error"
        event.message = message
        event.setExtra("http code", error.httpStatusCode)
        event.setExtra("request url", error.requestUrl)
        event.setExtra("raw", error.raw)
        Sentry.captureEvent(event)
        return Either.Left(error)
    }

    /**
     * Clears the cached bearer token before every request, then sends it. Statuses 412 and 422
     * become an HttpError carrying the raw body text, 401 becomes Unauthorized. Every other status,
     * including other 4xx and 5xx, is decoded as T.
     */
    private suspend inline fun <reified T : Any> fetch(method: HttpMethod, configure: HttpRequestBuilder.() -> Unit): Either<ApiError, T> {
        // Runs outside the try block, which is fine because reinitBearerAuth already catches its
        // own failures.
        reinitBearerAuth()
        // The outer Either is Left only when something throws, and the inner Either carries the
        // outcome chosen by status; flatten merges the two so callers see one level.
        val result: Either<ApiError, Either<ApiError, T>> = try {
            val requestBuilder = HttpRequestBuilder().apply {
                this.method = method
                configure()
            }
            // execute() without a block downloads the whole body into memory, which is why
            // decodeFailure can still read the text after body<T>() has failed.
            val httpStatement = HttpStatement(requestBuilder, client)
            val responseResult: Either<ApiError, T> = httpStatement.execute().run {
                val statusCode = status.value
                // an unauthorized response (the bearer could not be renewed) ends as Unauthorized
                if (statusCode == HttpStatusCode.Unauthorized.value) {
                    // return@run leaves only the run lambda, so Unauthorized is still wrapped in
                    // the outer Right below and comes out of flatten as Left(Unauthorized).
                    return@run ApiError.Unauthorized.left()
                }
                when (statusCode) {
                    HttpStatusCode.PreconditionFailed.value,
                    HttpStatusCode.UnprocessableEntity.value -> {
                        val raw = bodyAsText()
                        Either.Left(ApiError.HttpError(raw, this.status))
                    }
                    else -> {
                        try {
                            // Decodes with the reified T. For example, a 500 that returns an HTML
                            // page fails to decode as T and ends as DecodeError rather than as an
                            // HTTP error.
                            Either.Right(body<T>())
                        } catch (e: Throwable) {
                            decodeFailure(this@run, e)
                        }
                    }
                }
            }
            Either.Right(responseResult)
        } catch (e: Throwable) {
            unhandled(e)
        }
        // flattens the nested result
        return result.flatten()
    }

    /**
     * Same flow as fetch, except that the response body is never read on success. Any status other
     * than 401, 412 or 422, including 5xx, gives Success(Unit).
     */
    private suspend fun fetchUnit(method: HttpMethod, configure: HttpRequestBuilder.() -> Unit): Either<ApiError, Unit> {
        reinitBearerAuth()
        // Same nesting as fetch. Here an outer Left can only come from the request itself or from
        // reading the body for 412 or 422.
        val result: Either<ApiError, Either<ApiError, Unit>> = try {
            val requestBuilder = HttpRequestBuilder().apply {
                this.method = method
                configure()
            }
            val httpStatement = HttpStatement(requestBuilder, client)
            val responseResult: Either<ApiError, Unit> = httpStatement.execute().run {
                val statusCode = status.value
                // an unauthorized response (the bearer could not be renewed) ends as Unauthorized
                if (statusCode == HttpStatusCode.Unauthorized.value) {
                    return@run ApiError.Unauthorized.left()
                }
                when (statusCode) {
                    HttpStatusCode.PreconditionFailed.value,
                    HttpStatusCode.UnprocessableEntity.value -> {
                        val raw = bodyAsText()
                        Either.Left(ApiError.HttpError(raw, this.status))
                    }
                    else -> Either.Right(Unit)
                }
            }
            Either.Right(responseResult)
        } catch (e: Throwable) {
            unhandled(e)
        }
        // flattens the nested result
        return result.flatten()
    }

    suspend fun getApiAuthUser(): Either<ApiError, AuthUserResponseDto> =
        fetch<AuthUserResponseDto>(HttpMethod.Get) {
            url(UserUrl)
        }

    suspend fun getApiInformationOwner(): Either<ApiError, InformationOwnerResponseDto> =
        fetch<InformationOwnerResponseDto>(HttpMethod.Get) {
            url(OwnerUrl)
        }

    suspend fun getApiProfile(): Either<ApiError, ProfileResponseDto> =
        fetch<ProfileResponseDto>(HttpMethod.Get) {
            url(ProfileUrl)
        }

    /**
     * T is inferred as String from the declared return type, so the body comes back as its raw
     * text rather than being parsed.
     */
    suspend fun getApiQrcodeGenerate(): Either<ApiError, String> =
        fetch(HttpMethod.Get) {
            url(QrCodeGenerateUrl)
        }

    suspend fun getTransactions(
        onlyFinalTransaction: Boolean?,
        startDate: DateTimeValue?,
        endDate: DateTimeValue?,
    ): Either<ApiError, List<ReportsTransactionsResponseDtoItem>> =
        fetch<List<ReportsTransactionsResponseDtoItem>>(HttpMethod.Get) {
            url(TransactionsReportUrl)
            if (onlyFinalTransaction != null) {
                // Sent as 1 or 0, so false gives onlyFinalTransaction=0, while null leaves the
                // parameter out entirely.
                parameter("onlyFinalTransaction", if (onlyFinalTransaction) 1 else 0)
            }
            if (startDate != null) {
                // Both bounds use formatDateTime, so a minute of 5 is sent as "05"; Ktor
                // URL-encodes the space between date and time.
                parameter("startDate", formatDateTime(startDate))
            }
            if (endDate != null) {
                parameter("endDate", formatDateTime(endDate))
            }
        }

    suspend fun getApiSettings(): Either<ApiError, List<SettingsResponseDtoItem>> =
        fetch<List<SettingsResponseDtoItem>>(HttpMethod.Get) {
            url(SettingsUrl)
        }

    /**
     * Also goes through fetch, so the bearer token is cleared before the login call too. A 401
     * from this endpoint is reported as Unauthorized, and 412 or 422 as HttpError with the
     * server's text.
     */
    suspend fun postApiAuthLogin(request: LoginRequestDto?): Either<ApiError, LoginResponseDto> =
        fetch<LoginResponseDto>(HttpMethod.Post) {
            url(LoginUrl)
            setBody(request)
        }

    /**
     * The return type is inferred from fetchUnit as Either<ApiError, Unit>, so success carries no
     * data; the same holds for the PUT calls below.
     */
    suspend fun postApiAuthSmspassword(request: SmsPasswordRequestDto?) =
        fetchUnit(HttpMethod.Post) {
            url(SmsPasswordUrl)
            setBody(request)
        }

    suspend fun putApiAuthUserSwitch(graphicalNumber: String?) =
        fetchUnit(HttpMethod.Put) {
            url(SwitchUserUrl)
            // Ktor's parameter() appends nothing for a null value, so a null graphicalNumber sends
            // the PUT with no query parameter.
            parameter("graphicalNumber", graphicalNumber)
        }

    suspend fun putApiProfileBirthday(request: ProfileBirthdayRequestDto?) =
        fetchUnit(HttpMethod.Put) {
            url(BirthdayUrl)
            setBody(request)
        }

    suspend fun putApiProfileEmail(request: ProfileEmailRequestDto?) =
        fetchUnit(HttpMethod.Put) {
            url(EmailUrl)
            setBody(request)
        }

    suspend fun putApiProfileName(request: ProfileNameRequestDto?) =
        fetchUnit(HttpMethod.Put) {
            url(NameUrl)
            setBody(request)
        }

    suspend fun putApiProfileSexperson(request: ProfileSexpersonRequestDto?) =
        fetchUnit(HttpMethod.Put) {
            url(SexPersonUrl)
            setBody(request)
        }

    suspend fun putApiSettingsKeyUpdate(key: Int, request: SettingsKeyUpdateRequestDto?) =
        fetchUnit(HttpMethod.Put) {
            // Unlike the other routes, this one is built on each call from key.
            url(SettingUpdateUrl(key))
            setBody(request)
        }

    // The names the callers use.
    suspend fun getAuthUser() = getApiAuthUser()
    /**
     * Each alias forwards its arguments unchanged and returns the same Either, so status mapping
     * and error handling are exactly those of the method it calls.
     */
    suspend fun getInformationOwner() = getApiInformationOwner()
    suspend fun getProfile() = getApiProfile()
    suspend fun getQrcodeGenerate() = getApiQrcodeGenerate()
    suspend fun getSettings() = getApiSettings()
    suspend fun postLogin(request: LoginRequestDto?) = postApiAuthLogin(request)
    suspend fun postSmsPassword(request: SmsPasswordRequestDto?) = postApiAuthSmspassword(request)
    suspend fun switchUser(graphicalNumber: String?) = putApiAuthUserSwitch(graphicalNumber)
    suspend fun updateProfileBirthday(request: ProfileBirthdayRequestDto?) = putApiProfileBirthday(request)
    suspend fun updateProfileEmail(request: ProfileEmailRequestDto?) = putApiProfileEmail(request)
    suspend fun updateProfileName(request: ProfileNameRequestDto?) = putApiProfileName(request)
    suspend fun updateProfileSexperson(request: ProfileSexpersonRequestDto?) = putApiProfileSexperson(request)
    suspend fun updateSettingsKey(key: Int, request: SettingsKeyUpdateRequestDto?) = putApiSettingsKeyUpdate(key, request)
}
