/*
 * Logs request and response headers through LogcatLogger, without bodies.
 */
package app.auth

import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.http.HttpHeaders

val LoggingConfig: io.ktor.client.plugins.logging.LoggingConfig.() -> Unit = {
    logger = LogcatLogger()
    level = LogLevel.HEADERS
    sanitizeHeader { header ->
        header.equals(HttpHeaders.Authorization, ignoreCase = true) ||
            header.equals("Api-Key", ignoreCase = true)
    }
}
