package app.card

import app.root.LoggedInComponent
import app.root.RootComponent
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.value.MutableValue
import com.arkivanov.decompose.value.Value
import md.ProfileComponentHolder

/**
 * Fixed components for the preview lambdas: a root standing on the logged-in shell, and a shell
 * standing on its first tab whose tab clicks do nothing.
 */
class PreviewRootComponent : RootComponent {
    override val childStack: Value<ChildStack<RootComponent.Config, RootComponent.Child>> =
        MutableValue(ChildStack(RootComponent.Config.LoggedIn, RootComponent.Child.LoggedIn(PreviewLoggedInComponent())))
}

class PreviewLoggedInComponent : LoggedInComponent {
    override val childStack: Value<ChildStack<LoggedInComponent.Config, LoggedInComponent.Child>> =
        MutableValue(
            ChildStack(
                LoggedInComponent.Config.Profile,
                LoggedInComponent.Child.Profile(object : ProfileComponentHolder {}),
            )
        )

    override fun navigateToProfile() {}
    override fun navigateToStationsMap() {}
    override fun navigateToPromotions() {}
    override fun navigateToSupport() {}
    override fun navigateToContact() {}
}
