/*
 * Draws a button showing a text label followed by a drawable icon, coloured from the theme's
 * primary and onPrimary values in LocalAppColors. The caller supplies the click handler, the
 * drawable id, the icon description and a modifier, which has no default.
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
fun IconTextButton(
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
            backgroundColor = LocalAppColors.current.primary,
            contentColor = LocalAppColors.current.onPrimary
        )
    ) {
        Text(
            text = text
        )
        Spacer(modifier = Modifier.width(4.dp))
        // The tint recolours every opaque pixel of the drawable to onPrimary, so the icon matches
        // the label whatever colours the resource itself uses.
        Image(
            painter = painterResource(id = icon),
            contentDescription = iconContentDescription,
            colorFilter = ColorFilter.tint(LocalAppColors.current.onPrimary)
        )
    }
}
