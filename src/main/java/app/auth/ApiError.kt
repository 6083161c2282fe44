package app.auth

import io.ktor.http.HttpStatusCode

/**
 * NoContent, Unauthorized and Cancelled carry no data, so each is a single object.
 */
sealed interface ApiError {
    data class Http(val raw: String, val code: HttpStatusCode) : ApiError
    data class Decode(val raw: String, val code: HttpStatusCode, val requestUrl: String) : ApiError
    object NoContent : ApiError
    object Unauthorized : ApiError
    object Cancelled : ApiError
    data class Unhandled(val throwable: Throwable) : ApiError
}
