/*
 * The logged-in area as a Decompose child stack of five tabs, where each Config key matches one
 * Child wrapping that tab's component. Implementations supply the stack and the five navigate
 * calls. The default methods only rename them, so tab-bar clicks and the numbered actions all end
 * in a navigateTo call. Contact, the fifth tab, has no numbered action.
 */
package app.root

import app.component.StationsMapComponent
import app.component.SupportComponent
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.value.Value
import kotlinx.serialization.Serializable
import md.ContactComponent
import md.ProfileComponentHolder
import md.PromotionsComponentHolder

/**
 * The logged-in shell with its five tabs.
 */
interface LoggedInComponent {
    val childStack: Value<ChildStack<Config, Child>>

    fun navigateToProfile()
    fun navigateToStationsMap()
    fun navigateToPromotions()
    fun navigateToSupport()
    fun navigateToContact()

    // The tab bar's names for the same stack and navigation.
    fun state() = childStack
    fun onProfileTabClicked() = navigateToProfile()
    fun onStationsMapTabClicked() = navigateToStationsMap()
    fun onPromotionsTabClicked() = navigateToPromotions()
    fun onSupportTabClicked() = navigateToSupport()
    fun onContactsTabClicked() = navigateToContact()

    // The tab controller's names for the first four tabs (ProfileTabClickAction..SupportTabClickAction).
    fun onFirstAction() = onProfileTabClicked()
    fun onSecondAction() = onStationsMapTabClicked()
    fun onThirdAction() = onPromotionsTabClicked()
    fun onFourthAction() = onSupportTabClicked()

    /**
     * Config is serializable so the stack can be saved and restored; each tab is a data object
     * because it carries no arguments.
     */
    @Serializable
    sealed interface Config {
        @Serializable
        data object Profile : Config

        @Serializable
        data object StationsMap : Config

        @Serializable
        data object Promotions : Config

        @Serializable
        data object Support : Config

        @Serializable
        data object Contact : Config
    }

    /**
     * Unlike Config, Child is not serializable, since it holds component instances.
     */
    sealed class Child {
        class Profile(val value: ProfileComponentHolder) : Child()
        class StationsMap(val value: StationsMapComponent) : Child()
        class Promotions(val value: PromotionsComponentHolder) : Child()
        class Support(val value: SupportComponent) : Child()
        class Contact(val value: ContactComponent) : Child()
    }
}
