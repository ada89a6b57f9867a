/*
 * EditText that applies EmkitChatFontManager's font from its XML attributes right after
 * construction; only constructors that take attributes exist, so it is built through layout
 * inflation.
 */
package com.alnovex.chat.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

class EmkitChatFontEditText : EditText {
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        EmkitChatFontManager.applyFont(this, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        EmkitChatFontManager.applyFont(this, attrs)
    }
}
