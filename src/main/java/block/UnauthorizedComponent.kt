/*
 * Declares the sign-in navigation. Each Config is a serializable stack entry, and each Child holds
 * the component shown for it: Unauthorized pairs with Login, and SmsEnter carries the phone typed
 * on that screen.
 */
package block

import app.component.LoginComponent
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.value.Value
import kotlinx.serialization.Serializable
import md.SmsCodeComponent

/**
 * The sign-in flow: the phone screen, then the SMS-code screen for that phone.
 */
interface UnauthorizedComponent {
    val stack: Value<ChildStack<Config, Child>>

    @Serializable
    sealed interface Config {
        @Serializable
        data object Unauthorized : Config

        @Serializable
        data class SmsEnter(val phone: String) : Config
    }

    sealed class Child {
        class Login(val child: LoginComponent) : Child()
        class SmsEnter(val child: SmsCodeComponent) : Child()
    }
}
