/*
 * Default-request block as a class, so the base URL and API key are given at construction.
 */
package app.auth

import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.contentType

class DefaultRequestConfig(private val baseUrl: String, private val apiKey: String) :
    (DefaultRequest.DefaultRequestBuilder) -> Unit {
    override fun invoke(builder: DefaultRequest.DefaultRequestBuilder) {
        // Requests with no host of their own resolve against baseUrl, and each request carries a
        // JSON content type and the Api-Key header.
        builder.url(baseUrl)
        builder.contentType(ContentType.Application.Json)
        builder.header("Api-Key", apiKey)
    }
}
