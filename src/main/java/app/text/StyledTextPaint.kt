package app.text

import a2.TextDecorationFlags
import android.text.TextPaint
import io.sentry.b1_2
import t0.OffsetMath
import t0.SizeDefaults
import u0.ColorDefaults
import u0.ComposePaint
import u0.PaintBrush
import u0.SizedBrush
import u0.SolidColorBrush
import u0.TextShadow
import w0.FillStyle
import w0.PaintStyle
import w0.StrokeStyle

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
    var decoration: TextDecorationFlags = TextDecorationFlags.NONE
    @JvmField
    var shadow: TextShadow = TextShadow.NONE

    fun applyBrush(
        brush: PaintBrush?,
        size: Long,
        alpha: Float
    ) {
        // Only a solid colour that is specified, or a sized brush with a specified size, is
        // applied. A null brush clears the shader, and any other brush leaves the paint unchanged.
        if (brush is SolidColorBrush && brush.color != ColorDefaults.UNSPECIFIED ||
            (brush is SizedBrush && size != SizeDefaults.UNSPECIFIED)
        ) {
            // NaN alpha means keep the paint's current alpha; any other value is clamped to 0..1,
            // so 1.4 becomes 1.0 and -0.2 becomes 0.0.
            val isSpecified = !alpha.isNaN()

            brush.applyTo(
                if (isSpecified) alpha.coerceIn(0.0f, 1.0f) else renderer.alphaFraction(),
                size,
                renderer
            )
        } else if (brush == null) {
            renderer.applyShader(null)
        }
    }

    fun setBrush(newBrush: PaintStyle?) {
        // A null style is ignored, and an equal style is not re-applied.
        if (newBrush == null) return // not supported

        if (brush != newBrush) {
            brush = newBrush

            if (brush == FillStyle) {
                renderer.applyStyle(0)
            } else when (val brush = brush) {
                is StrokeStyle -> {
                    // Each switch to a stroke style re-applies every stroke setting and clears any
                    // path effect, so values from an earlier stroke style never carry over.
                    renderer.applyStyle(1)
                    renderer.applyStrokeWidth(brush.width)
                    renderer.applyStrokeMiter(brush.miter)
                    renderer.applyStrokeJoin(brush.join)
                    renderer.applyStrokeCap(brush.cap)
                    renderer.applyPathEffect(null)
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
            if (shadow == TextShadow.NONE) {
                clearShadowLayer()
            } else {
                // a blur radius of 0 is replaced by the smallest positive float
                setShadowLayer(
                    if (shadow.blurRadius == 0f) Float.MIN_VALUE else shadow.blurRadius,
                    OffsetMath.xOf(shadow.offset),
                    OffsetMath.yOf(shadow.offset),
                    b1_2.t(shadow.color)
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
            isUnderlineText = decoration.contains(TextDecorationFlags.UNDERLINE)
            isStrikeThruText = decoration.contains(TextDecorationFlags.LINE_THROUGH)
        }
    }
}
