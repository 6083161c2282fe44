package app.root

import block.UnauthorizedComponent
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.value.Value
import kotlinx.serialization.Serializable

/**
 * The root of the Compose app: the sign-in flow until the user is logged in, then the tab shell.
 */
interface RootComponent {
    val childStack: Value<ChildStack<Config, Child>>

    /** The same stack, as the root's renderer reads it. */
    val stack: Value<ChildStack<Config, Child>> get() = childStack

    @Serializable
    sealed interface Config {
        @Serializable
        data object Unauthorized : Config

        @Serializable
        data object LoggedIn : Config
    }

    sealed class Child {
        class Unauthorized(val child: UnauthorizedComponent) : Child()
        class LoggedIn(val child: LoggedInComponent) : Child()
    }
}
