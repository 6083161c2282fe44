/*
 * Reads the stored credentials into Ktor BearerTokens, or returns null when getAll yields none.
 */
package app.auth

import android.util.Log
import app.preferences.CredentialPreferences
import io.ktor.client.plugins.auth.providers.BearerTokens
import java.util.UUID

@Suppress("unused")
suspend fun loadTokens(tokenStore: CredentialPreferences): BearerTokens? {
    // A random id ties this load's two log lines together.
    val id = UUID.randomUUID()
    Log.d("KTOR_AUTH", "$id >> Loading tokens")
    return tokenStore.getAll()?.let { creds ->
        val (bearer, refresh) = creds
        Log.d("KTOR_AUTH", "$id >> Loaded")
        BearerTokens(
            accessToken = bearer.removePrefix("Bearer "),
            refreshToken = refresh
        )
    }
}
