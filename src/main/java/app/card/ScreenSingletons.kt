package app.card

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.arkivanov.decompose.Child
import app.root.RootComponent

/**
 * Held as object vals, so each lambda is created once and shared. Stack children other than Header
 * and Map draw nothing.
 */
object ScreenSingletons {
    // Root screen filled with a preview component
    val preview = @Composable {
        // showContent adds the theme and surface, and then the component's stack picks the child.
        showContent(PreviewProfileComponent(), Modifier.fillMaxSize())
    }

    // Renders the active child of the profile stack
    val previewContent = @Composable { child: Child.Created<*, RootComponent.Child> ->
        when (val inst = child.instance) {
            is RootComponent.Child.Unauthorized -> MapScreen.show(inst.child, Modifier.fillMaxSize())
            is RootComponent.Child.LoggedIn -> ComponentScreen(inst.child, Modifier.fillMaxSize())
            else -> Unit
        }
    }
}
