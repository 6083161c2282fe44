/*
 * Wraps a TextField whose label floats above the input once it is focused or filled. The value and
 * change callback pass straight through, so the caller owns the text state and must feed each new
 * value back in.
 */
package app.ui.components

import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.LocalAppColors

/**
 * Компонент так называемого 'плавающего' текстового поля с заголовком
 */
@Composable
fun LabeledTextField(
    value: String,
    onValueChange: (String) -> Unit,
    labelText: String,
    modifier: Modifier
) {
    // Every colour listed here, including the focused and unfocused border and the focused,
    // unfocused and disabled label, is the theme's primary, so focusing the field changes none of
    // these colours.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = {
            Text(
                text = labelText
            )
        },
        colors = TextFieldDefaults.outlinedTextFieldColors(
            focusedBorderColor = LocalAppColors.current.primary,
            unfocusedBorderColor = LocalAppColors.current.primary,
            focusedLabelColor = LocalAppColors.current.primary,
            unfocusedLabelColor = LocalAppColors.current.primary,
            disabledLabelColor = LocalAppColors.current.primary
        )
        )
}
