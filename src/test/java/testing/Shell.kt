package testing

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.cydeto.jalvofen.MainActivity
import com.cydeto.jalvofen.findNavController
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * MainActivity as OpenMainActivity starts it (CLEAR_TOP), or with [intent]: created, started,
 * resumed. The test class holds `createEmptyComposeRule()`, so the home screen's animations let
 * the main looper idle.
 */
fun startMain(
    intent: Intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
): MainActivity {
    lateinit var activity: MainActivity
    mainScenario = ActivityScenario.launch<MainActivity>(intent).onActivity { activity = it }
    return activity
}

/** The scenario of the last [startMain], to recreate its activity as a rotation does. */
lateinit var mainScenario: ActivityScenario<MainActivity>

/** Runs the main looper while the stub answers on its own threads, until [what] holds; fails after 20 s. */
fun waitUntil(what: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!what()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** Runs the main looper, its clock moving on, while the stub answers on its own threads, until [probe] gives a value; fails after 60 s. */
fun <T : Any> await(probe: () -> T?): T {
    val end = System.currentTimeMillis() + 60_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        probe()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

fun MainActivity.destination() = findNavController().currentDestination?.id

/** Opens the drawer and taps [item] in it. */
fun MainActivity.openFromDrawer(item: Int) {
    binding.drawerLayout.open()
    check(binding.drawerNavigationView.menu.performIdentifierAction(item, 0)) { "no drawer item $item" }
    waitUntil { destination() == item }
}
