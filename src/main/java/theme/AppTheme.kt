/*
 * Defines the app's light and dark palettes and the composable that installs them. AppTheme picks
 * one palette, provides it through LocalAppColors and gives MaterialTheme a Material palette built
 * from the same values. Screens read their own roles, such as navigation or progress colours, from
 * LocalAppColors, while Material components draw from the copied primary, surface and background
 * roles.
 */
package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The app's own colours, read through LocalAppColors by the Compose screens.
 */
data class AppColors(
    val primary: Color,
    val onPrimary: Color,
    val surface: Color,
    val background: Color,
    val textColor: Color,
    val iconColor: Color,
    val iconTint: Color,
    val progressColor: Color,
    val navigationBackground: Color,
    val navigationContent: Color,
    val navigationSelected: Color,
    val navigationUnselected: Color,
)

/**
 * Also the value LocalAppColors yields where no AppTheme encloses the caller.
 */
private val LightAppColors = AppColors(
    primary = Color(0xFF1565C0),
    onPrimary = Color.White,
    surface = Color.White,
    background = Color(0xFFF2F4F7),
    textColor = Color(0xFF1B1F24),
    iconColor = Color(0xFF1565C0),
    iconTint = Color(0xFF37474F),
    progressColor = Color(0xFFF9A825),
    navigationBackground = Color.White,
    navigationContent = Color(0xFF1565C0),
    navigationSelected = Color(0xFF1565C0),
    navigationUnselected = Color(0xFF78909C),
)

/**
 * Used only when AppTheme is called with darkTheme set to true.
 */
private val DarkAppColors = AppColors(
    primary = Color(0xFF90CAF9),
    onPrimary = Color(0xFF0D2137),
    surface = Color(0xFF1E2226),
    background = Color(0xFF121417),
    textColor = Color(0xFFE8EAED),
    iconColor = Color(0xFF90CAF9),
    iconTint = Color(0xFFCFD8DC),
    progressColor = Color(0xFFFFD54F),
    navigationBackground = Color(0xFF1E2226),
    navigationContent = Color(0xFF90CAF9),
    navigationSelected = Color(0xFF90CAF9),
    navigationUnselected = Color(0xFF90A4AE),
)

/**
 * A static local recomposes the whole provided subtree when its value changes, which suits a
 * palette that changes only with the theme.
 */
val LocalAppColors = staticCompositionLocalOf { LightAppColors }

/**
 * Provides the light or dark app colours, and the same colours to Material, so that Material's
 * content colours (text on a Surface, for example) stay readable on them.
 */
@Composable
fun AppTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    val colors = if (darkTheme) DarkAppColors else LightAppColors
    // Starting from Material's own light or dark defaults keeps every role not overridden here
    // matched to the mode; textColor serves as both onSurface and onBackground.
    val materialColors = (if (darkTheme) darkColors() else lightColors()).copy(
        primary = colors.primary,
        onPrimary = colors.onPrimary,
        surface = colors.surface,
        onSurface = colors.textColor,
        background = colors.background,
        onBackground = colors.textColor,
    )
    CompositionLocalProvider(LocalAppColors provides colors) {
        MaterialTheme(colors = materialColors, content = content)
    }
}
