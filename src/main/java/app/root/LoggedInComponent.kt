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
    fun navigateToForwarding()
    fun navigateToPromotions()
    fun navigateToForwardingAlt()
    fun navigateToContact()

    // The tab bar's names for the same stack and navigation.
    fun state() = childStack
    fun onProfileTabClicked() = navigateToProfile()
    fun onStationsMapTabClicked() = navigateToForwarding()
    fun onPromotionsTabClicked() = navigateToPromotions()
    fun onSupportTabClicked() = navigateToForwardingAlt()
    fun onContactsTabClicked() = navigateToContact()

    // The tab controller's names for the first four tabs (ProfileTabClickAction..SupportTabClickAction).
    fun onFirstAction() = onProfileTabClicked()
    fun onSecondAction() = onStationsMapTabClicked()
    fun onThirdAction() = onPromotionsTabClicked()
    fun onFourthAction() = onSupportTabClicked()

    @Serializable
    sealed interface Config {
        @Serializable
        data object Profile : Config

        @Serializable
        data object Forwarding : Config

        @Serializable
        data object Promotions : Config

        @Serializable
        data object ForwardingAlt : Config

        @Serializable
        data object Contact : Config
    }

    sealed class Child {
        class Profile(val value: ProfileComponentHolder) : Child()
        class Forwarding(val value: StationsMapComponent) : Child()
        class Promotions(val value: PromotionsComponentHolder) : Child()
        class ForwardingAlt(val value: SupportComponent) : Child()
        class Contact(val value: ContactComponent) : Child()
    }
}
