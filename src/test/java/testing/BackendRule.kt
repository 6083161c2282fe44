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
 * Firebase's init provider runs as the system runs it when the process starts. Retrofit delivers
 * enqueue() callbacks on the main thread as on a device (see retrofitCallbacksOnTheMainThread).
 */
class BackendRule : ExternalResource() {
    lateinit var backend: StubBackend

    override fun before() {
        retrofitCallbacksOnTheMainThread()
        // bindService reaches the app's own services (Room's invalidation service) as on a device.
        System.setProperty("robolectric.bindRealServices", "true")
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
        // The screens' requests still under way are answered and handled first: a request cut off
        // by the stop would report its error on the main thread once the next test has begun.
        var quiet = 0
        waitUntil { if (backend.router.open() == 0) ++quiet == 15 else { quiet = 0; false } }
        System.clearProperty("backend.url")
        backend.stop()
    }

    private companion object {
        /**
         * Retrofit picks its platform once, when retrofit2.Platform is first used: on a device
         * (java.vm.name "Dalvik") Call.enqueue's callbacks run on the main thread, on a plain JVM on
         * OkHttp's threads, where the screens' callbacks may not touch views or LiveData. Robolectric
         * runs on a JVM, so the platform is chosen here as on a device, before any client is built.
         */
        fun retrofitCallbacksOnTheMainThread() {
            val vm = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
            try {
                Class.forName("retrofit2.Platform")
            } finally {
                System.setProperty("java.vm.name", vm)
            }
        }
    }
}
