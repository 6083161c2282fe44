package app.card

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import block.UnauthorizedComponent as MapComponent
import com.arkivanov.decompose.extensions.compose.stack.Children
import com.arkivanov.decompose.extensions.compose.subscribeAsState

object MapScreen {
    @Composable
    fun show(
        component: MapComponent,
        modifier: Modifier
    ) {
        // Delegated with by, so each read of stationsMapState goes through the delegate.
        val stationsMapState by component.stack.subscribeAsState()
        // Passes state, the caller's modifier and the shared preview content straight on. No
        // layout is added here.
        Children(
            stationsMapState,
            modifier,
            content = PromotionsSingletons.previewContent
        )
    }
}
