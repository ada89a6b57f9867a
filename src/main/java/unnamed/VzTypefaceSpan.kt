/*
 * Draws and measures text with a given Typeface, faking bold or italic that the paint's current
 * typeface has but the new one lacks. Both draw and measure hooks go through one helper, so
 * measured width and drawn glyphs use the same face.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class VzTypefaceSpan : TypefaceSpan {

    private var customTypeface: Typeface

    constructor(typeface: Typeface, family: String = "") : super(family) {
        customTypeface = typeface
    }

    constructor(typeface: Typeface) : super(typeface) {
        customTypeface = typeface
    }

    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds, customTypeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint, customTypeface)
    }

    companion object {

        // Fakes bold/italic styles that the current typeface has but the new one lacks
        private fun applyCustomTypeFace(paint: Paint, tf: Typeface) {
            val old = paint.typeface
            val oldStyle = old?.style ?: 0
            // E.g. an old BOLD_ITALIC style with a NORMAL face leaves both bits, so both are
            // faked; with no old typeface nothing is faked.
            val fake = oldStyle and tf.style.inv()
            if (fake and android.graphics.Typeface.BOLD != 0) {
                paint.isFakeBoldText = true
            }

            if (fake and android.graphics.Typeface.ITALIC != 0) {
                paint.textSkewX = -0.25f
            }

            paint.typeface = tf
        }
    }
}
