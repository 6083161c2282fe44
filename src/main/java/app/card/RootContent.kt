/*
 * Draws the root navigation stack. It picks a light or dark theme from the system configuration
 * and paints a background Surface from the theme's colors. It then renders the current stack entry
 * through a shared content lambda.
 */
package app.card

import android.content.res.Configuration
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import com.arkivanov.decompose.extensions.compose.stack.Children
import com.arkivanov.decompose.extensions.compose.subscribeAsState
import app.root.RootComponent
import theme.AppTheme
import theme.LocalAppColors

@Composable
fun RootContent(component: RootComponent, modifier: Modifier) {
    // Follows the system night mode
    val isDark = (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    // Subscribing turns the stack into Compose state, so a push or pop recomposes Children with
    // the new entry.
    val stack = component.stack.subscribeAsState()

    AppTheme(isDark) {
        Surface(modifier = modifier, color = LocalAppColors.current.background) {
            // Draws the active stack entry through childContent, which handles only Unauthorized and
            // LoggedIn.
            Children(
                stack = stack.value,
                modifier = Modifier.fillMaxSize(),
                content = RootSingletons.childContent
            )
        }
    }
}
