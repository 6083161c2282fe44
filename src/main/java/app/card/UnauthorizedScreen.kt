package app.card

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import block.UnauthorizedComponent
import com.arkivanov.decompose.extensions.compose.stack.Children
import com.arkivanov.decompose.extensions.compose.subscribeAsState

object UnauthorizedScreen {
    @Composable
    fun show(
        component: UnauthorizedComponent,
        modifier: Modifier
    ) {
        // Delegated with by, so each read of stack goes through the delegate.
        val stack by component.stack.subscribeAsState()
        // Passes state, the caller's modifier and the shared child content straight on. No
        // layout is added here.
        Children(
            stack,
            modifier,
            content = UnauthorizedSingletons.childContent
        )
    }
}
