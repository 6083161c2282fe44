/*
 * Hosts the logged-in screens as a Decompose child stack that starts on Profile and holds one
 * screen at a time. Each navigate method pushes a replacement list through the shared
 * StackNavigation. childStack then applies it and calls createChild for each configuration that
 * needs a component. The serializer lets the configurations be saved and restored with the parent
 * context's state. Every child is given only its own ComponentContext, with no callbacks or
 * services.
 */
package app.root

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.childStack
import com.arkivanov.decompose.router.stack.navigate
import com.arkivanov.decompose.value.Value
import app.root.LoggedInComponent

class RealLoggedInComponent(
    componentContext: ComponentContext
) : ComponentContext by componentContext, LoggedInComponent {

    private val navigation = StackNavigation<LoggedInComponent.Config>()
    /**
     * Replacing the list destroys the previous child. For example, from [Profile],
     * navigateToSupport leaves just [Support], so back has nothing in this stack to pop to.
     */
    override val childStack: Value<ChildStack<LoggedInComponent.Config, LoggedInComponent.Child>> =
        childStack(
            source = navigation,
            serializer = LoggedInComponent.Config.serializer(),
            initialConfiguration = LoggedInComponent.Config.Profile,
            childFactory = ::createChild,
        )

    // Each navigation replaces the whole stack with the single target screen
    override fun navigateToContact() {
        navigation.navigate { listOf(LoggedInComponent.Config.Contact) }
    }

    override fun navigateToProfile() {
        navigation.navigate { listOf(LoggedInComponent.Config.Profile) }
    }

    override fun navigateToPromotions() {
        navigation.navigate { listOf(LoggedInComponent.Config.Promotions) }
    }

    override fun navigateToStationsMap() {
        navigation.navigate { listOf(LoggedInComponent.Config.StationsMap) }
    }

    override fun navigateToSupport() {
        navigation.navigate {
            listOf(LoggedInComponent.Config.Support)
        }
    }

    /**
     * Called by childStack whenever a configuration needs a component, including after state
     * restore; the when must cover every Config case because it is the function's value.
     */
    private fun createChild(
        config: LoggedInComponent.Config,
        componentContext: ComponentContext
    ): LoggedInComponent.Child = when (config) {
        // Profile is backed by RealProfileComponent, and Promotions and Contact use their
        // own forwarding wrappers.
        LoggedInComponent.Config.Profile -> LoggedInComponent.Child.Profile(RealProfileComponent(
            componentContext,
        ))
        LoggedInComponent.Config.StationsMap -> LoggedInComponent.Child.StationsMap(RealStationsMapComponent(
            componentContext,
        ))
        LoggedInComponent.Config.Promotions -> LoggedInComponent.Child.Promotions(RealPromotionsComponent(
            componentContext,
        ))
        LoggedInComponent.Config.Support -> LoggedInComponent.Child.Support(RealSupportComponent(
            componentContext,
        ))
        LoggedInComponent.Config.Contact -> LoggedInComponent.Child.Contact(RealContactComponent(
            componentContext,
        ))
    }
}
