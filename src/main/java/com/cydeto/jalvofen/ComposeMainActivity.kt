package com.cydeto.jalvofen

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.d_2
import androidx.compose.ui.Modifier
import app.BaseComposeMainActivity
import app.auth2.BusinessAppFlag
import component.DefaultComponentContext2
import flavor.BusinessFlavor
import app.preferences.AllPreferences
import app.preferences.CredentialPreferences
import root.DefaultRootComponent
import splash.Api31SplashScreen
import splash.LegacySplashScreen
import ui.RootContent

class ComposeMainActivity : BaseComposeMainActivity() {
    lateinit var credentialPreferences: CredentialPreferences
    lateinit var allPreferences: AllPreferences

    /**
     * credentialPreferences and allPreferences must be assigned before setContent runs, or reading
     * them throws UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Installs the splash screen implementation matching the platform version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Api31SplashScreen(this)
        } else {
            LegacySplashScreen(this)
        }.install()

        // A true flag maps to BusinessFlavor(1) and a false flag maps to BusinessFlavor(2).
        val flavor = BusinessAppFlag.flavor.let { BusinessFlavor(if (it) 1 else 2) }

        setContent {
            RootContent(
                DefaultRootComponent(
                    flavor = flavor,
                    openMainActivity = OpenMainActivity(this),
                    credentialPreferences = credentialPreferences,
                    allPreferences = allPreferences,
                    componentContext = DefaultComponentContext2(
                        lifecycle,
                        savedStateRegistry,
                        viewModelStore,
                        onBackPressedDispatcher,
                    ),
                ),
                modifier = d_2.b(Modifier),
            )
        }
    }
}
