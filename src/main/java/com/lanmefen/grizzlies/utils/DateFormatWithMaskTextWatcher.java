/*
 * Reformats an EditText's text as MM/DD while the user types. onTextChanged strips non-digits,
 * clamps month and day once four digits exist, inserts the slash after the month, and writes the
 * result back with the cursor moved past any added slash. The last text it wrote is kept in
 * current, so the change caused by its own setText is recognized and skipped. The EditText is held
 * weakly, so the watcher does not keep a released view alive.
 */
package com.lanmefen.grizzlies.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;

/**
 * TextWatcher that masks date field input as MM/DD
 */
public class DateFormatWithMaskTextWatcher implements TextWatcher {

    private String current = "";
    private String mmDD = "MMDD";
    private Calendar cal = Calendar.getInstance();
    private WeakReference<EditText> editText;

    public DateFormatWithMaskTextWatcher(EditText editText) {
        this.editText = new WeakReference<>(editText);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!s.toString().equals(current)) {
            // Removes every non-digit, dots included, so "12/31" becomes "1231".
            String clean = s.toString().replaceAll("[^\\d.]|\\.", "");
            String cleanC = current.replaceAll("[^\\d.]|\\.", "");

            int cl = clean.length();
            int sel = cl;
            // The cursor moves one place for each slash position reached; with 3 digits the loop
            // runs once, giving sel 4, which is just past "12/3".
            for (int i = 2; i <= cl && i < 6; i += 2) {
                sel++;
            }

            // Fix for pressing delete next to a forward slash
            if (clean.equals(cleanC)) sel--;

            if (clean.length() >= 4) {
                // Example: "1340" gives m 13 clamped to 12 and d 40 capped to 31, which produces
                // "1231"; "0200" becomes "0201" because day 0 is raised to 1.
                int d = Integer.parseInt(clean.substring(2, 4));
                int m = Integer.parseInt(clean.substring(0, 2));

                if (m < 1) {
                    m = 1;
                } else if (m > 12) {
                    m = 12;
                }

                // Reset the day first so a late current day can't roll the month over
                cal.set(Calendar.DAY_OF_MONTH, 1);
                cal.set(Calendar.MONTH, m - 1);

                // The cap uses the calendar's current year, so February allows day 29 only in a
                // leap year.
                if (d > cal.getActualMaximum(Calendar.DATE)) {
                    d = cal.getActualMaximum(Calendar.DATE);
                }

                if (d == 0) {
                    d = 1;
                }

                clean = String.format(Locale.getDefault(), "%02d%02d", m, d);
            }

            if (clean.length() > 2) {
                clean = String.format("%s/%s", clean.substring(0, 2),
                        clean.substring(2));
            }

            if (clean.length() > 5) {
                clean = clean.substring(0, 4);
            }

            // sel is derived from the digit count, so it is clamped here to at least 0 and, below,
            // to at most the text length.
            sel = sel < 0 ? 0 : sel;

            current = clean;
            if (editText != null && editText.get() != null) {
                editText.get().setText(current);
                editText.get().setSelection(sel < current.length() ? sel : current.length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
