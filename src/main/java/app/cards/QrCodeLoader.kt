package app.cards

import result.ApiResult
import android.util.Base64
import app.auth.ApiError
import app.auth.ApiClient

class QrCodeLoader(private val client: ApiClient) {

    suspend fun load() : ApiResult<ApiError, String> {
        val response = client.getQrcodeGenerate()
        return when (response) {
            is ApiResult.Failure -> response
            is ApiResult.Success -> {
                // Ответ приходит в Base64, декодируем его в строку UTF-8
                try {
                    val bytes = Base64.decode(response.value, Base64.DEFAULT)
                    // String(bytes) uses the platform default charset, which is UTF-8 on Android.
                    val decodedBase64 = String(bytes)
                    ApiResult.Success(decodedBase64)
                } catch (e: Exception) {
                    // Malformed Base64 makes decode throw, so it is returned as a failure instead
                    // of escaping load.
                    ApiResult.Failure(ApiError.UnhandledError(e))
                }


            }
        }
    }
}
