package app.text

import android.text.TextPaint
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.AndroidPaint as ComposePaint
import androidx.compose.ui.graphics.Brush as PaintBrush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.Shadow as TextShadow
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawStyle as PaintStyle
import androidx.compose.ui.graphics.drawscope.Fill as FillStyle
import androidx.compose.ui.graphics.drawscope.Stroke as StrokeStyle
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextDecoration as TextDecorationFlags

/**
 * [TextPaint] whose draw style, brush, shadow and decoration can be changed after creation.
 * Each setter only touches the paint when the new value differs from the current one.
 *
 * @param density density of the environment, stored in [TextPaint.density].
 */
class StyledTextPaint(
    density: Float,
) : TextPaint(ANTI_ALIAS_FLAG) {
    init {
        this.density = density
    }

    @JvmField
    var brush: PaintStyle? = null
    @JvmField
    val renderer = ComposePaint(this)
    @JvmField
    var decoration: TextDecorationFlags = TextDecorationFlags.None
    @JvmField
    var shadow: TextShadow = TextShadow.None

    fun applyBrush(
        brush: PaintBrush?,
        size: Size,
        alpha: Float
    ) {
        // Only a solid colour that is specified, or a sized brush with a specified size, is
        // applied. A null brush clears the shader, and any other brush leaves the paint unchanged.
        if (brush is SolidColor && brush.value != Color.Unspecified ||
            (brush is ShaderBrush && size != Size.Unspecified)
        ) {
            // NaN alpha means keep the paint's current alpha; any other value is clamped to 0..1,
            // so 1.4 becomes 1.0 and -0.2 becomes 0.0.
            val isSpecified = !alpha.isNaN()

            brush.applyTo(
                alpha = if (isSpecified) alpha.coerceIn(0.0f, 1.0f) else renderer.alpha,
                size = size,
                p = renderer
            )
        } else if (brush == null) {
            renderer.shader = null
        }
    }

    fun setBrush(newBrush: PaintStyle?) {
        // A null style is ignored, and an equal style is not re-applied.
        if (newBrush == null) return // not supported

        if (brush != newBrush) {
            brush = newBrush

            if (brush == FillStyle) {
                renderer.style = PaintingStyle.Fill
            } else when (val brush = brush) {
                is StrokeStyle -> {
                    // Each switch to a stroke style re-applies every stroke setting and clears any
                    // path effect, so values from an earlier stroke style never carry over.
                    renderer.style = PaintingStyle.Stroke
                    renderer.strokeWidth = brush.width
                    renderer.strokeMiterLimit = brush.miter
                    renderer.strokeJoin = brush.join
                    renderer.strokeCap = brush.cap
                    renderer.pathEffect = null
                }
                else -> {}
            }
        }
    }

    fun setShadow(newShadow: TextShadow?) {
        if (newShadow == null) return // not supported

        if (shadow != newShadow) {
            shadow = newShadow
            // Android removes the shadow layer when the radius is 0, so a zero blur would drop a
            // shadow that is not NONE; the substitution below keeps it drawn.
            if (shadow == TextShadow.None) {
                clearShadowLayer()
            } else {
                // a blur radius of 0 is replaced by the smallest positive float
                setShadowLayer(
                    if (shadow.blurRadius == 0f) Float.MIN_VALUE else shadow.blurRadius,
                    shadow.offset.x,
                    shadow.offset.y,
                    shadow.color.toArgb()
                )
            }
        }
    }

    fun setDecoration(newDecoration: TextDecorationFlags?) {
        if (newDecoration == null) return // not supported
        if (decoration != newDecoration) {
            decoration = newDecoration
            // Both flags are recomputed from the whole set, so dropping a decoration also clears
            // its paint flag.
            isUnderlineText = decoration.contains(TextDecorationFlags.Underline)
            isStrikeThruText = decoration.contains(TextDecorationFlags.LineThrough)
        }
    }
}
