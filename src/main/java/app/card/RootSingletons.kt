package app.card

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.arkivanov.decompose.Child
import app.root.RootComponent

/**
 * Held as object vals, so each lambda is created once and shared. Stack children other than Unauthorized
 * and LoggedIn draw nothing.
 */
object RootSingletons {
    // Root screen filled with a preview component
    val preview = @Composable {
        // RootContent adds the theme and surface, and then the component's stack picks the child.
        RootContent(PreviewRootComponent(), Modifier.fillMaxSize())
    }

    // Renders the active child of the root stack
    val childContent = @Composable { child: Child.Created<*, RootComponent.Child> ->
        when (val inst = child.instance) {
            is RootComponent.Child.Unauthorized -> UnauthorizedScreen.show(inst.child, Modifier.fillMaxSize())
            is RootComponent.Child.LoggedIn -> LoggedInScreen(inst.child, Modifier.fillMaxSize())
            else -> Unit
        }
    }
}
