/*
 * Reformats a phone number in an EditText into a dash-separated mask while the user types. Each
 * change strips the dashes, regroups the digits as 3-3-4, writes the result back and moves the
 * cursor to the end. The EditText is held through a WeakReference, so the watcher does not keep
 * the view alive.
 */
package com.lanmefen.grizzlies.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.ref.WeakReference;

public class PhoneFormatWithMaskTextWatcher implements TextWatcher {
    private int beforeStart;
    /**
     * Last formatted text this watcher wrote; onTextChanged compares against it to tell its own
     * writes from user edits.
     */
    private String current = "";
    private String before = "";
    private WeakReference<EditText> editText;

    public PhoneFormatWithMaskTextWatcher(EditText editText) {
        this.editText = new WeakReference<>(editText);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        beforeStart = i;
        before = charSequence.toString();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // setText below fires onTextChanged again with exactly current, and this check returns
        // early on that call, which stops endless recursion. Empty text is left alone, so the
        // field can be cleared.
        if (charSequence.toString().equals(current) || TextUtils.isEmpty(charSequence.toString()))
            return;
        current = charSequence.toString().replaceAll("-", "");
        // Example: "1234567" gives "123-456-7", and "12345678901" gives "123-456-7890" because
        // ".*" drops digits past ten. "12" gives "12--" here.
        current = current.replaceAll("^(\\d{0,3})(\\d{0,3})(\\d{0,4}).*$", "$1-$2-$3");
        // Trims dashes left by empty groups, so "12--" becomes "12".
        current = current.replaceAll("-*$", "");

        editText.get().setText(current);
        editText.get().setSelection(current.length());
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
