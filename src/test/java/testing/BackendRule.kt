package testing

import androidx.test.core.app.ApplicationProvider
import app.auth2.AppComponent
import com.cydeto.jalvofen.JalvofenApplication
import kotlinx.coroutines.runBlocking
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import stub.backend.StubBackend

/**
 * Starts the stub backend on a free port for one test and points the app's clients at it
 * (system property backend.url, read by app.network.BackendUrl). The app starts as a fresh
 * install: its DataStore files live as long as the test JVM, so both stores are emptied first.
 * Firebase's init provider runs as the system runs it when the process starts.
 */
class BackendRule : ExternalResource() {
    lateinit var backend: StubBackend

    override fun before() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "ru.gkgazoil.firebaseinitprovider")
        backend = StubBackend.start()
        System.setProperty("backend.url", backend.url())
        val component = ApplicationProvider.getApplicationContext<JalvofenApplication>().generatedComponent() as AppComponent
        runBlocking {
            component.credentialPreferences.get().clearCredentials()
            component.allPreferences.get().clearPreferences()
        }
    }

    override fun after() {
        System.clearProperty("backend.url")
        backend.stop()
    }
}
