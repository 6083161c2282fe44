package app.card

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.arkivanov.decompose.Child
import block.UnauthorizedComponent
import app.card.FakeCardViewModel as PreviewMapComponent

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
    val previewContent = @Composable { child: Child.Created<*, UnauthorizedComponent.Child> ->
        when (val inst = child.instance) {
            is UnauthorizedComponent.Child.Login -> PhoneLoginScreen.show(inst.child, Modifier.fillMaxSize())
            is UnauthorizedComponent.Child.SmsEnter -> SmsCodeScreen.show(inst.child, Modifier.fillMaxSize())
            else -> Unit
        }
    }
}
