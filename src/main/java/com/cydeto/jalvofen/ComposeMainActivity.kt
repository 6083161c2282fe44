package com.cydeto.jalvofen

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import app.BaseComposeMainActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.navigation.NavDeepLinkBuilder
import app.card.showContent
import app.root.RealRootComponent
import com.arkivanov.decompose.DefaultComponentContext
import features.FeatureFlags
import app.preferences.AllPreferences
import app.preferences.CredentialPreferences
import ru.gkgazoil.BuildConfig
import ru.gkgazoil.R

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
        installSplashScreen()

        // A true flag maps to BusinessFlavor(1) and a false flag maps to BusinessFlavor(2).
        val flavor = BuildConfig.IS_BUSINESS_APP.let { FeatureFlags(if (it) 1 else 2) }

        setContent {
            showContent(
                RealRootComponent(
                    flavor = flavor,
                    openMainActivity = OpenMainActivity(this),
                    // A link opens the shell on the destination it names.
                    onLinkClick = { destination ->
                        NavDeepLinkBuilder(this).setComponentName(MainActivity::class.java)
                            .setGraph(R.xml.nav_graph).setDestination(destination)
                            .createTaskStackBuilder().startActivities()
                    },
                    credentialPreferences = credentialPreferences,
                    allPreferences = allPreferences,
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
