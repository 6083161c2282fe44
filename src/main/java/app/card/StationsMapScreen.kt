/*
 * Renders the stations map screen as a Box, sized and placed by the caller's modifier, that holds
 * one fixed text label.
 */
package app.card

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.component.StationsMapComponent

object StationsMapScreen {
    @Composable
    fun show(
        component: StationsMapComponent,
        modifier: Modifier
    ) {
        Box(
            modifier = modifier
        ) {
            Text("Stations Map UI")
        }
    }
}
