package app.cards

import arrow.core.Either as ApiResult
import android.util.Base64
import app.auth.ApiError
import app.auth.JalvofenClient as ApiClient

class QrCodeLoader(private val client: ApiClient) {

    suspend fun load() : ApiResult<ApiError, String> {
        val response = client.getQrcodeGenerate()
        return when (response) {
            is ApiResult.Left -> response
            is ApiResult.Right -> {
                // Ответ приходит в Base64, декодируем его в строку UTF-8
                try {
                    val bytes = Base64.decode(response.value, Base64.DEFAULT)
                    // String(bytes) uses the platform default charset, which is UTF-8 on Android.
                    ApiResult.Right(String(bytes))
                } catch (e: Exception) {
                    // Malformed Base64 makes decode throw, so it is returned as a failure instead
                    // of escaping load.
                    ApiResult.Left(ApiError.UnhandledError(e))
                }


            }
        }
    }
}
