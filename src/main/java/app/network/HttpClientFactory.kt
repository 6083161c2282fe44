/*
 * Makes a Ktor HttpClient on the OkHttp engine with five plugins, installed in this order: default
 * request, content negotiation, logging, timeout and bearer auth. The base URL goes through
 * BackendUrl.of, so the backend.url property can send requests to another server.
 */
package app.network

import app.auth.ContentNegotiationConfig
import app.auth.DefaultRequestConfig
import app.auth.KtorRefresher
import app.auth.LoggingConfig
import app.auth.TimeoutConfig
import app.auth.loadTokens
import app.preferences.AllPreferences
import app.preferences.CredentialPreferences
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.bearer
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.Logging

/**
 * Builds the Ktor client of the loyalty API (JalvofenClient): base URL and headers, JSON, logging,
 * timeout, and bearer tokens loaded from the credential store and renewed by KtorRefresher.
 */
object HttpClientFactory {
    const val BASE_URL = "https://api.service.example:8080"
    const val API_KEY = "jalvofen-android"

    fun createKtorClient(
        refresher: KtorRefresher,
        preferences: AllPreferences,
        credentials: CredentialPreferences,
    ): HttpClient = HttpClient(OkHttp) {
        install(DefaultRequest, DefaultRequestConfig(BackendUrl.of(BASE_URL), API_KEY))
        install(ContentNegotiation, ContentNegotiationConfig)
        install(Logging, LoggingConfig)
        install(HttpTimeout, TimeoutConfig)
        install(Auth) {
            bearer {
                // The inner call is the imported app.auth loadTokens, which reads from the
                // credential store, not the DSL's loadTokens.
                loadTokens { loadTokens(credentials) }
                // client is the client built here, so the token refresh request goes through these
                // same plugins.
                refreshTokens { refresher.refresh(client, credentials, preferences) }
            }
        }
    }
}
