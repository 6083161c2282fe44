/*
 * Fails any request that has not finished within 10 seconds from start to end.
 */
package app.auth

import io.ktor.client.plugins.HttpTimeoutConfig

val TimeoutConfig: HttpTimeoutConfig.() -> Unit = {
    requestTimeoutMillis = 10_000
}
