/*
 * Loads the font named by a view's font attribute once per name and caches it in this object's
 * map. A null attribute set or a missing attribute returns early. A failed load caches nothing, so
 * it is tried again on the next call.
 */
package com.alnovex.chat.utils

import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

/**
 * Sets the typeface named by the view's "font" attribute, a file under assets/fonts/.
 */
object EmkitChatFontManager {
    private val cache = HashMap<String, Typeface>()

    fun applyFont(view: TextView, attrs: AttributeSet?) {
        val fontName = attrs?.getAttributeValue(null, "font") ?: return
        val typeface = cache[fontName] ?: try {
            Typeface.createFromAsset(view.context.assets, "fonts/$fontName").also { cache[fontName] = it }
        } catch (e: RuntimeException) {
            return
        }
        view.typeface = typeface
    }
}
