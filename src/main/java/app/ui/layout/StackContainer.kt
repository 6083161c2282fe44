/*
 * A stack animation that draws only the active child in a box aligned to the top start. When
 * navigation changes the active child, the content is swapped at once with no transition.
 */
package app.ui.layout

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.arkivanov.decompose.Child
import com.arkivanov.decompose.extensions.compose.stack.animation.StackAnimation
import com.arkivanov.decompose.router.stack.ChildStack

object StackContainer : StackAnimation<Any, Any> {
    @Composable
    override fun invoke(
        stack: ChildStack<Any, Any>,
        modifier: Modifier,
        childContent: @Composable (Child.Created<Any, Any>) -> Unit
    ) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // Children lower in the back stack are not composed here, so only one screen is shown
            // at a time.
            childContent(stack.active)
        }
    }
}
