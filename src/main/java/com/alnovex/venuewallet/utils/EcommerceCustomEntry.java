/*
 * An EditText that keeps a collapsed caret pinned to the end of its text. It reports back-key
 * presses made while the soft keyboard is up to an optional listener.
 */
package com.alnovex.venuewallet.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.alnovex.venuewallet.model.EditTextImeBackListener;

public class EcommerceCustomEntry extends EditText {

    private EditTextImeBackListener mOnImeBack;

    public EcommerceCustomEntry(Context context) {
        super(context);
    }

    public EcommerceCustomEntry(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EcommerceCustomEntry(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Only a collapsed caret is moved, to the text length; a selected range is left as it is.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The listener fires once, on key release, and is skipped when none is set. The event
            // then goes through normal key dispatch, whose result is returned.
            if (event.getAction() == KeyEvent.ACTION_UP && mOnImeBack != null) mOnImeBack.onImeBack();
        }
        return super.dispatchKeyEvent(event);
    }

    public void setOnEditTextImeBackListener(EditTextImeBackListener listener) {
        mOnImeBack = listener;
    }
}
