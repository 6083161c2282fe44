package app.interceptors

import app.auth2.CredentialsMigrator
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Runs the one-off migration of AccountManager tokens before a request, then sends the request
 * with the stored bearer (kept as "Bearer <token>"). Without stored tokens it goes out as it is.
 */
class CredentialsMigrationInterceptor(private val migrator: CredentialsMigrator) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val credentials = runBlocking { migrator.migrate()?.let { migrator.store.getAll() } }
            ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("Authorization", credentials.bearer).build())
    }
}
