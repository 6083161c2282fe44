package app.interceptors

import app.network.HttpClientFactory
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Headers every request to the loyalty API carries, as the Ktor client's DefaultRequestConfig sets
 * them.
 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Api-Key", HttpClientFactory.API_KEY).build())
}
