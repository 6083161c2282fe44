/*
 * Registers a kotlinx JSON converter for the ContentNegotiation plugin, using the tolerant
 * decoding rules from JsonConfig.
 */
package app.auth

import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

val ContentNegotiationConfig: io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig.() -> Unit = {
    json(Json(builderAction = JsonConfig))
}
