package app.card

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.arkivanov.decompose.Child
import block.UnauthorizedComponent

/**
 * Stack children other than Login and SmsEnter fall through to else and draw nothing.
 */
object UnauthorizedSingletons {
    // Shell screen filled with a preview component
    val preview = @Composable {
        // Calls LoggedInScreen directly rather than RootContent, so no root stack is involved.
        LoggedInScreen(PreviewLoggedInComponent(), Modifier.fillMaxSize())
    }

    // Renders the active child of the login stack
    val childContent = @Composable { child: Child.Created<*, UnauthorizedComponent.Child> ->
        when (val inst = child.instance) {
            is UnauthorizedComponent.Child.Login -> PhoneLoginScreen.show(inst.child, Modifier.fillMaxSize())
            is UnauthorizedComponent.Child.SmsEnter -> SmsCodeScreen.show(inst.child, Modifier.fillMaxSize())
            else -> Unit
        }
    }
}
