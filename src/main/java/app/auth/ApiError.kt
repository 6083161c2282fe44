/*
 * Closed set of API call failures, so a when over ApiError must cover every case.
 */
package app.auth

import io.ktor.http.HttpStatusCode

sealed interface ApiError {
    data class HttpError(val raw: String, val httpStatusCode: HttpStatusCode) : ApiError
    /**
     * Also keeps the request URL, unlike HttpError, to show which call failed to decode.
     */
    data class DecodeError(val raw: String, val httpStatusCode: HttpStatusCode, val requestUrl: String) : ApiError
    object NoContent : ApiError
    object Unauthorized : ApiError
    object Cancelled : ApiError
    data class UnhandledError(val throwable: Throwable) : ApiError
}
