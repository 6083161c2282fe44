package com.cydeto.jalvofen.fragments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.auth2.AppComponent
import com.cydeto.jalvofen.JalvofenApplication
import com.cydeto.jalvofen.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import ru.gkgazoil.R
import stub.backend.StubBackend
import testing.await
import testing.signIn
import testing.startMain

/** The gift shop's screens as a user reaches them: MainActivity, then the bottom bar or the drawer. */
object ShopScreens {
    const val USER = "+79990000001"

    /** Signs [phone] in and starts MainActivity as the sign-in screens do. */
    fun launch(backend: StubBackend, phone: String = USER): MainActivity {
        val application = ApplicationProvider.getApplicationContext<JalvofenApplication>()
        signIn(backend, application.generatedComponent() as AppComponent, phone)
        val activity = startMain()
        return activity
    }

    /** The stored tokens are gone (as after a failed refresh): the next request gets a 401. */
    fun loseSession() {
        val application = ApplicationProvider.getApplicationContext<JalvofenApplication>()
        runBlocking { (application.generatedComponent() as AppComponent).credentialPreferences.get().clearCredentials() }
    }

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
