/*
 * Shows a placeholder "Profile UI" text in a Box laid out by the caller's modifier.
 */
package app.card

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import md.ProfileComponentHolder

@Composable
fun showProfile(component: ProfileComponentHolder, modifier: Modifier) {
    Box(modifier) { Text("Profile UI") }
}
