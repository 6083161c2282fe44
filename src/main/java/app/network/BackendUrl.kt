package app.network

import java.net.URI

/**
 * The one setting that points the clients at another server: with the system property
 * `backend.url` set (for example `http://127.0.0.1:8080`, the stub backend), a URL the code names
 * keeps its path and query but takes that scheme, host and port. Unset, the URL is used as it is.
 */
object BackendUrl {
    fun of(url: String): String {
        val backend = System.getProperty("backend.url") ?: return url
        val target = URI(backend)
        val source = URI(url)
        return URI(target.scheme, source.userInfo, target.host, target.port, source.path, source.query, source.fragment)
            .toString()
    }
}
