package com.cydeto.jalvofen

import androidx.test.core.app.ApplicationProvider
import app.auth2.AppComponent
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JalvofenApplicationTest {
    @Test
    fun onCreateBuildsTheSingletonComponent() {
        val application = ApplicationProvider.getApplicationContext<JalvofenApplication>()
        val component = application.generatedComponent()
        assertTrue(component is AppComponent)
        component as AppComponent
        assertSame(component.credentialPreferences.get(), component.credentialPreferences.get())
        assertSame(component.credentialsMigrator.get().store, component.credentialPreferences.get())
    }
}
