package app.card

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.arkivanov.decompose.Child
import md.ProfileComponent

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
    val previewContent = @Composable { child: Child.Created<*, ProfileComponent.Content> ->
        when (val inst = child.instance) {
            is ProfileComponent.Content.Header -> ProfileHeader(inst.child, Modifier.fillMaxSize())
            is ProfileComponent.Content.Map -> ComponentScreen(inst.child, Modifier.fillMaxSize())
            else -> Unit
        }
    }
}
