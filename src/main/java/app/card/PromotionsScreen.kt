/*
 * Renders a placeholder "Promotions UI" text inside a Box whose size and position come from the
 * caller's modifier.
 */
package app.card

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import md.PromotionsComponentHolder

@Composable
fun showPromotions(component: PromotionsComponentHolder, modifier: Modifier) {
    Box(modifier) { Text("Promotions UI") }
}
