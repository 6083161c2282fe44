/*
 * Holds Compose text styling in an Android TextPaint by translating Compose brushes, draw styles,
 * shadows and decorations into the paint's native settings. The last draw style, shadow and
 * decoration are cached in fields, so a repeated identical call changes nothing. A null argument
 * to those setters is ignored rather than clearing the setting. Brush changes go through
 * composePaint, which wraps this same paint.
 */
package app.text

import android.text.TextPaint
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.AndroidPaint
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextDecoration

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
    var drawStyle: DrawStyle? = null
    /**
     * Compose Paint built over this TextPaint, so writes through it change this object's shader,
     * alpha and stroke settings.
     */
    @JvmField
    val composePaint = AndroidPaint(this)
    @JvmField
    var decoration: TextDecoration = TextDecoration.None
    @JvmField
    var shadow: Shadow = Shadow.None

    fun applyBrush(
        brush: Brush?,
        size: Size,
        alpha: Float
    ) {
        // Only a specified solid color, or a shader brush once its size is known, is applied; any
        // other non-null brush leaves the paint unchanged.
        if (brush is SolidColor && brush.value != Color.Unspecified ||
            (brush is ShaderBrush && size != Size.Unspecified)
        ) {
            // A NaN alpha keeps the paint's current alpha; any other value is clamped, so 1.5
            // becomes 1.0 and -0.2 becomes 0.0.
            val isSpecified = !alpha.isNaN()

            brush.applyTo(
                alpha = if (isSpecified) alpha.coerceIn(0.0f, 1.0f) else composePaint.alpha,
                size = size,
                p = composePaint
            )
        } else if (brush == null) {
            // A null brush removes any shader left from an earlier call.
            composePaint.shader = null
        }
    }

    fun setDrawStyle(newDrawStyle: DrawStyle?) {
        if (newDrawStyle == null) return // not supported

        if (drawStyle != newDrawStyle) {
            drawStyle = newDrawStyle

            // The when below binds a local val because the field is a mutable var and cannot be
            // smart-cast to Stroke. Draw styles other than Fill and Stroke are stored but change
            // no paint settings.
            if (drawStyle == Fill) {
                composePaint.style = PaintingStyle.Fill
            } else when (val drawStyle = drawStyle) {
                is Stroke -> {
                    composePaint.style = PaintingStyle.Stroke
                    composePaint.strokeWidth = drawStyle.width
                    composePaint.strokeMiterLimit = drawStyle.miter
                    composePaint.strokeJoin = drawStyle.join
                    composePaint.strokeCap = drawStyle.cap
                    // Applying a stroke clears any path effect left on the paint from earlier use.
                    composePaint.pathEffect = null
                }
                else -> {}
            }
        }
    }

    fun setShadow(newShadow: Shadow?) {
        if (newShadow == null) return // not supported

        if (shadow != newShadow) {
            shadow = newShadow
            // The Float.MIN_VALUE substitution below is needed because Android's setShadowLayer
            // treats a radius of 0 as removing the shadow, so an unblurred Compose shadow would
            // otherwise disappear.
            if (shadow == Shadow.None) {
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

    fun setDecoration(newDecoration: TextDecoration?) {
        if (newDecoration == null) return // not supported
        if (decoration != newDecoration) {
            decoration = newDecoration
            // contains checks each flag separately, so a combined underline and line-through
            // decoration turns both paint flags on, and None turns both off.
            isUnderlineText = decoration.contains(TextDecoration.Underline)
            isStrikeThruText = decoration.contains(TextDecoration.LineThrough)
        }
    }
}
