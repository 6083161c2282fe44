/*
 * Checks the application's dependency graph. generatedComponent returns an AppComponent whose
 * credential store provider hands out one shared instance, and the credentials migrator uses that
 * same instance. An activity's AppViewModel is built with that instance and is kept across
 * ViewModelProvider lookups.
 */
package com.cydeto.jalvofen

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.auth2.AppComponent
import com.cydeto.jalvofen.viewmodel.AppViewModel
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.BackendRule

@RunWith(RobolectricTestRunner::class)
class JalvofenApplicationTest {
    @get:Rule
    val rule = BackendRule()

    private val application = ApplicationProvider.getApplicationContext<JalvofenApplication>()

    @Test
    fun onCreateBuildsTheSingletonComponent() {
        val component = application.generatedComponent()
        assertTrue(component is AppComponent)
        component as AppComponent
        assertSame(component.credentialPreferences.get(), component.credentialPreferences.get())
        // The migrator writes into the same store that the rest of the app reads.
        assertSame(component.credentialsMigrator.get().store, component.credentialPreferences.get())
    }

    @Test
    fun activitiesGetTheirViewModelsFromTheComponent() {
        val component = application.generatedComponent() as AppComponent
        val activity = Robolectric.buildActivity(ComposeMainActivity::class.java).setup().get()

        val model = ViewModelProvider(activity)[AppViewModel::class.java]

        assertSame(component.credentialPreferences.get(), model.credentialPreferences)
        // A second lookup returns the cached model instead of creating another.
        assertSame(model, ViewModelProvider(activity)[AppViewModel::class.java])
    }
}
