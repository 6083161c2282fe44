package app.interceptors

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor of the API used without a session: its requests never carry a bearer.
 */
object NoAuthHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().removeHeader("Authorization").build())
}
