/*
 * Renders the support screen as a Box, sized and placed by the caller's modifier, that holds one
 * fixed text label.
 */
package app.card

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.component.SupportComponent

object SupportScreen {
    @Composable
    fun show(
        component: SupportComponent,
        modifier: Modifier
    ) {
        Box(
            modifier = modifier
        ) {
            Text("Support UI")
        }
    }
}
