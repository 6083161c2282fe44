package app.interceptors

import okhttp3.Interceptor
import okhttp3.Response

/**
 * First interceptor of the authenticated API. A request leaves it without an Authorization header;
 * CredentialsMigrationInterceptor then sets the stored bearer, after any migration.
 */
object AuthHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().removeHeader("Authorization").build())
}
