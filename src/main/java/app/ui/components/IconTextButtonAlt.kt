/*
 * Draws the same label-then-icon button as IconTextButton with the colour roles swapped: a surface
 * background, with the text and icon in the theme's primary colour. Its inputs are the click
 * handler, the drawable id, the icon description and a modifier, which has no default.
 */
package app.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import theme.LocalAppColors

@Composable
fun IconTextButtonAlt(
    text: String,
    onClick: () -> Unit,
    @DrawableRes icon: Int,
    iconContentDescription: String,
    modifier: Modifier
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = LocalAppColors.current.surface,
            contentColor = LocalAppColors.current.primary
        )
    ) {
        Text(
            text = text
        )
        Spacer(modifier = Modifier.width(4.dp))
        // Tinting with primary makes the icon follow the label's content colour rather than the
        // drawable's own colours, so contentColor and this tint must change together.
        Image(
            painter = painterResource(id = icon),
            contentDescription = iconContentDescription,
            colorFilter = ColorFilter.tint(LocalAppColors.current.primary)
        )
    }
}
