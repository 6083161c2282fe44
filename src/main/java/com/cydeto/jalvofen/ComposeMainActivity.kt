/*
 * Hosts the Compose root screen. On creation it installs the splash screen, picks a feature-flag
 * flavor and sets RootContent over a RealRootComponent. Back from the root hands off to
 * MainActivity through OpenMainActivity. A link click rebuilds MainActivity's navigation task at
 * the chosen destination of nav_graph.
 */
package com.cydeto.jalvofen

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.navigation.NavDeepLinkBuilder
import app.BaseComposeMainActivity
import app.auth2.BusinessAppFlag
import com.arkivanov.decompose.DefaultComponentContext
import features.FeatureFlags
import app.preferences.AllPreferences
import app.preferences.CredentialPreferences
import app.root.RealRootComponent
import ru.gkgazoil.R
import app.card.RootContent

class ComposeMainActivity : BaseComposeMainActivity() {
    /**
     * Both preferences are read when the setContent block builds the root component, so they must
     * be assigned before then; reading an unset lateinit throws.
     */
    lateinit var credentialPreferences: CredentialPreferences
    lateinit var allPreferences: AllPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Installs the splash screen implementation matching the platform version
        installSplashScreen()

        // A true flag maps to FeatureFlags(1) and a false flag maps to FeatureFlags(2).
        val flavor = BusinessAppFlag.isBusinessApp.let { FeatureFlags(if (it) 1 else 2) }

        // The DefaultComponentContext is built from this activity's own lifecycle, saved-state
        // registry, view-model store and back dispatcher, so the root component's state and back
        // handling follow the activity.
        setContent {
            RootContent(
                RealRootComponent(
                    flavor = flavor,
                    onBack = OpenMainActivity(this),
                    // A link opens the shell on the destination it names.
                    onLinkClick = { destination ->
                        NavDeepLinkBuilder(this).setComponentName(MainActivity::class.java)
                            .setGraph(R.xml.nav_graph).setDestination(destination)
                            .createTaskStackBuilder().startActivities()
                    },
                    credentials = credentialPreferences,
                    preferences = allPreferences,
                    componentContext = DefaultComponentContext(
                        lifecycle,
                        savedStateRegistry,
                        viewModelStore,
                        onBackPressedDispatcher,
                    ),
                ),
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}
