package app.card

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.component.MapComponent
import app.viewmodel.coroutines.x_2
import k5.b_2

object MapScreen {
    @Composable
    fun show(
        component: MapComponent,
        modifier: Modifier
    ) {
        // Delegated with by, so each read of stationsMapState goes through the delegate.
        val stationsMapState by x_2.d(component.state)
        // Passes state, the caller's modifier and the shared preview content straight on. No
        // layout is added here.
        b_2.a(
            stationsMapState,
            modifier,
            previewContent = PromotionsSingletons.previewContent
        )
    }
}
