package app.card

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.arkivanov.decompose.Child
import md.MapComponent

/**
 * Stack children other than PhoneLogin and Map fall through to else and draw nothing.
 */
object PromotionsSingletons {
    // Map screen filled with a preview component
    val preview = @Composable {
        // Calls ComponentScreen directly rather than showContent, so no profile stack is involved.
        ComponentScreen(PreviewMapComponent(), Modifier.fillMaxSize())
    }

    // Renders the active child of the map stack
    val previewContent = @Composable { child: Child.Created<*, MapComponent.Content> ->
        when (val inst = child.instance) {
            is MapComponent.Content.PhoneLogin -> showPhoneLogin(inst.child, Modifier.fillMaxSize())
            is MapComponent.Content.Map -> showMap(inst.child, Modifier.fillMaxSize())
            else -> Unit
        }
    }
}
