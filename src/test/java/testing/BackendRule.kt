package testing

import org.junit.rules.ExternalResource
import stub.backend.StubBackend

/**
 * Starts the stub backend on a free port for one test and points the app's clients at it
 * (system property backend.url, read by app.network.BackendUrl).
 */
class BackendRule : ExternalResource() {
    lateinit var backend: StubBackend

    override fun before() {
        backend = StubBackend.start()
        System.setProperty("backend.url", backend.url())
    }

    override fun after() {
        System.clearProperty("backend.url")
        backend.stop()
    }
}
