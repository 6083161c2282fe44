package app.ui.layout

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Only stack.active is composed; other stack entries get no content here.
 */
object StackContainer : StackLayout {
    @Composable
    override fun Layout(
        stack: Stack,
        modifier: Modifier,
        childContent: @Composable (Any) -> Unit
    ) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            childContent(stack.active)
        }
    }
}
