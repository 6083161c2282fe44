/*
 * Fetches a generated QR code payload from the API client and turns its Base64 body into text,
 * passing API errors through unchanged.
 */
package app.cards

import arrow.core.Either
import android.util.Base64
import app.auth.ApiError
import app.auth.JalvofenClient as ApiClient

class QrCodeLoader(private val client: ApiClient) {

    suspend fun load() : Either<ApiError, String> {
        val response = client.getQrcodeGenerate()
        return when (response) {
            is Either.Left -> response
            is Either.Right -> {
                // Ответ приходит в Base64, декодируем его в строку UTF-8
                try {
                    val bytes = Base64.decode(response.value, Base64.DEFAULT)
                    Either.Right(String(bytes))
                } catch (e: Exception) {
                    // Malformed Base64 makes decode throw, and that failure is returned as an
                    // unhandled error instead of escaping to the caller.
                    Either.Left(ApiError.UnhandledError(e))
                }


            }
        }
    }
}
