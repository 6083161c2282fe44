package com.cydeto.jalvofen.fragments

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.auth2.AppComponent
import com.cydeto.jalvofen.JalvofenApplication
import com.cydeto.jalvofen.MainActivity
import com.cydeto.jalvofen.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlinx.coroutines.runBlocking
import ru.gkgazoil.R
import stub.backend.StubBackend
import testing.signIn

/** The gift shop's screens as a user reaches them: MainActivity, then the bottom bar or the drawer. */
object ShopScreens {
    const val USER = "+79990000001"

    /** Signs [phone] in and starts MainActivity as the sign-in screens do. */
    fun launch(backend: StubBackend, phone: String = USER): MainActivity {
        val application = ApplicationProvider.getApplicationContext<JalvofenApplication>()
        signIn(backend, application.generatedComponent() as AppComponent, phone)
        var activity: MainActivity? = null
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        return activity!!
    }

    /** The stored tokens are gone (as after a failed refresh): the next request gets a 401. */
    fun loseSession() {
        val application = ApplicationProvider.getApplicationContext<JalvofenApplication>()
        runBlocking { (application.generatedComponent() as AppComponent).credentialPreferences.get().clearCredentials() }
    }

    /** Runs the main looper (Rx answers arrive through it) until [probe] gives a value. */
    fun <T : Any> await(probe: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            probe()?.let { return it }
            Thread.sleep(20)
        }
        fail("timed out")
        throw AssertionError()
    }

    fun destination(activity: MainActivity) = activity.findNavController().currentDestination?.id

    /** The promotions tab of the bottom bar, once its list is shown. */
    fun openPromotions(activity: MainActivity): RecyclerView {
        activity.findViewById<BottomNavigationView>(R.id.app_bottom_navigation_view).selectedItemId = R.id.promotionsFragment
        return await {
            activity.findViewById<RecyclerView>(R.id.promotionsFragmentRecyclerView)?.takeIf { it.childCount > 0 }
        }
    }

    /** The row of [list] that shows [text]. */
    fun row(list: RecyclerView, text: String): View =
        await { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.shows(text) } }

    fun tapRow(list: RecyclerView, text: String) {
        row(list, text).performClick()
    }

    fun View.shows(text: String): Boolean = when (this) {
        is android.widget.TextView -> this.text.toString() == text
        is android.view.ViewGroup -> (0 until childCount).any { getChildAt(it).shows(text) }
        else -> false
    }

    /** Promotion 1's details, then its goods (the shop card), once the goods are listed. */
    fun openGoods(activity: MainActivity): RecyclerView {
        tapRow(openPromotions(activity), "Кофе за бонусы")
        await { activity.findViewById<View>(R.id.bonusesShopCaptionCard)?.takeIf { it.visibility == View.VISIBLE } }.performClick()
        return await { activity.findViewById<RecyclerView>(R.id.cardRecycler)?.takeIf { it.childCount == 2 } }
    }
}
