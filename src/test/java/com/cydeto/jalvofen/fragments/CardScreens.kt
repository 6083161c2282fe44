package com.cydeto.jalvofen.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.auth2.AppComponent
import app.jalvofen.ui.MessageDialogFragment
import com.cydeto.jalvofen.JalvofenApplication
import com.cydeto.jalvofen.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import ru.gkgazoil.R
import stub.backend.StubBackend
import testing.await
import testing.signIn
import testing.startMain

/** My cards and the bonus transfer as a user reaches them: signed in, MainActivity, then the drawer. */
object CardScreens {
    const val USER = "+79990000001"

    /** Signs [phone] in and starts MainActivity as the launcher does, once it has stored the signed-in user's card. */
    fun launch(backend: StubBackend, phone: String = USER): MainActivity {
        val component = ApplicationProvider.getApplicationContext<JalvofenApplication>().generatedComponent() as AppComponent
        signIn(backend, component, phone)
        val activity = startMain()
        await { runBlocking { component.allPreferences.get().all.first().graphicalNumber } }
        return activity
    }

    /** Taps the drawer item [id]. */
    fun openFromDrawer(activity: MainActivity, id: Int) {
        activity.binding.drawerNavigationView.menu.performIdentifierAction(id, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The screen the navigation host shows. */
    fun shown(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host__fragment)?.childFragmentManager?.primaryNavigationFragment

    /** The message dialog (Utils.showMessageDialog) once it shows [text]. */
    fun message(activity: MainActivity, text: String): MessageDialogFragment = await {
        (activity.supportFragmentManager.findFragmentByTag("messageDialog") as MessageDialogFragment?)?.takeIf { it.message == text }
    }

    fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }
}
