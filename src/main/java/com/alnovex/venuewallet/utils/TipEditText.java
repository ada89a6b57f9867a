/*
 * An EditText that reports a Back press made while the soft keyboard is up to an optional
 * EditTextImeBackListener, then lets the key event carry on.
 */
package com.alnovex.venuewallet.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.alnovex.venuewallet.model.EditTextImeBackListener;

public class TipEditText extends AppCompatEditText {

    /**
     * Stays null until setOnEditTextImeBackListener is called, and while it is null Back presses
     * are not reported.
     */
    private EditTextImeBackListener mOnImeBack;

    public TipEditText(Context context) {
        super(context);
    }

    public TipEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back arrives as both a down and an up event, so checking only for ACTION_UP makes
            // one press call onImeBack once.
            if (event.getAction() == KeyEvent.ACTION_UP&& mOnImeBack != null) mOnImeBack.onImeBack();

        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Replaces any earlier listener; passing null stops the reports.
     */
    public void setOnEditTextImeBackListener(EditTextImeBackListener listener) {
        mOnImeBack = listener;
    }
}
