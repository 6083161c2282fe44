/*
 * Builds the app's top-level navigation. One API client is made from the credential and app
 * preferences, and a Decompose child stack starts at Unauthorized. createChild gives the
 * Unauthorized child the shared client, feature flags, preferences and the onBack and onLinkClick
 * callbacks, while the LoggedIn child receives only its context.
 */
package app.root

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.childStack
import com.arkivanov.decompose.value.Value
import app.root.RootComponent
import app.auth.JalvofenClient as ApiClient
import app.auth.KtorRefresher
import app.preferences.AllPreferences
import app.preferences.AllPreferences as AppPreferences
import features.FeatureFlags
import app.preferences.CredentialPreferences
import app.network.HttpClientFactory.createKtorClient as createHttpClient

class RealRootComponent(
    val flavor: FeatureFlags,
    val onBack: () -> Unit,
    val onLinkClick: (Int) -> Unit,
    credentials: CredentialPreferences,
    preferences: AppPreferences,
    componentContext: ComponentContext,
) : ComponentContext by componentContext, RootComponent {
    private val navigation = StackNavigation<RootComponent.Config>()
    /**
     * Stored as properties because createChild, a member function, cannot read constructor
     * parameters directly.
     */
    private val credentials = credentials
    private val preferences = preferences

    /**
     * Must stay above childStack: the stack builds its initial child during initialization, and
     * that child reads client.
     */
    val client: ApiClient = ApiClient(
        createHttpClient(
            KtorRefresher(),
            preferences,
            credentials
        )
    )

    override val childStack: Value<ChildStack<RootComponent.Config, RootComponent.Child>> = childStack(
        source = navigation,
        serializer = RootComponent.Config.serializer(),
        initialConfiguration = RootComponent.Config.Unauthorized,
        childFactory = ::createChild,
    )

    private fun createChild(
        config: RootComponent.Config,
        componentContext: ComponentContext
    ): RootComponent.Child = when (config) {
        RootComponent.Config.LoggedIn -> RootComponent.Child.LoggedIn(
            RealLoggedInComponent(
                componentContext,
            )
        )

        RootComponent.Config.Unauthorized -> RootComponent.Child.Unauthorized(
            UnauthorizedComponentImpl(
                onFinished = { onBack() },
                onLinkClick = onLinkClick,
                client = client,
                featureFlags = flavor,
                credentials = credentials,
                preferences = preferences,
                componentContext = componentContext
            )
        )
    }
}
