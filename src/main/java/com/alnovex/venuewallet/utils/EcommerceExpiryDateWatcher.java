package com.alnovex.venuewallet.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

/**
 * Formats expiry input as MM/YY. It keeps exactly one "/", moves an impossible second month digit
 * into the year, and cuts the year to two digits.
 */
public class EcommerceExpiryDateWatcher implements TextWatcher {

    private static final String TAG = "TextWatcher";
    private static final String SEPARATOR = "/";
    /**
     * the edit text field for which we are attaching the listener
     */
    private EditText expiryEditText;

    /**
     * the currently editable text, before any change is made to the edit text.
     */
    private String currentText;

    /**
     * @param editText the edit text storing the expiry date
     */
    public EcommerceExpiryDateWatcher(final EditText editText) {
        expiryEditText = editText;
    }


    @Override
    public void beforeTextChanged(final CharSequence charSequence,
                                  final int start,final int count,
                                  final int after) {
        // Kept so the deletion branch can see which characters were removed.
        currentText = charSequence.toString();
    }

    @Override
    public void onTextChanged(final CharSequence text,
                              final int start,
                              final int before,
                              final int count) {
        Log.w(TAG, "text: "+text + " start: "+start+ " before: "+before+ " count: "+count);
        String txt = text.toString();


        // This branch covers deletions and same-length replacements.
        if (before >= count) {
            String removed = currentText.substring(start, before + start);
            if(removed.contains(SEPARATOR)) {
                // If the separator was deleted, the removed text is put back as "/", so the
                // separator cannot be erased on its own.
                String newText = currentText.replace(removed, SEPARATOR);
                txt = newText;
                setNewText(newText);
            }
            if(txt.contains(SEPARATOR)){
                // If only "/" is left, the field is cleared.
                if(txt.length() == 1){
                    setNewText("");
                    return;
                }
                if(removed.contains(SEPARATOR)) {
                    expiryEditText.setSelection(txt.indexOf(SEPARATOR));
                }
            }

            return;
        }

        // Insertion with a separator already present.
        if (txt.contains(SEPARATOR)) {
            int index = txt.indexOf(SEPARATOR);
            // ASSERT: when the cursor is located before the "/" symbol
            if (start <= index) {
                String monthOverflow = getMonthOverflow(txt);
                if (!TextUtils.isEmpty(monthOverflow)) {
                    // Example: the user types "5" after "3" in "3/", giving "35/". The overflow is
                    // "5" and "5/" is replaced by "/5", so the text becomes "3/5".
                    String textBeforeOverflow = txt.substring(index - monthOverflow.length(), index + 1);

                    int endIndex = (txt.length() > index + 1) ? txt.length() : index + 1;
                    String substring = txt.substring(index + 1, endIndex);

                    String normalized = SEPARATOR + monthOverflow + substring;
                    txt = txt.replace(textBeforeOverflow, normalized);
                }

            }
            String fixTwoDigitYear = transformTwoDigitsYear(txt);
            // Truncation to two year digits.
            fixTwoDigitYear = transformTwoDigitsYear(fixTwoDigitYear);
            setNewText(fixTwoDigitYear);
            int separatorIndex = fixTwoDigitYear.indexOf(SEPARATOR);
            int currentCursorPosition = start + count;
            // The cursor moves one step further when it lands at or after the separator. It is
            // then clamped to the text length.
            if(currentCursorPosition >= separatorIndex) currentCursorPosition++;
            int cursor = (currentCursorPosition > expiryEditText.getText().length()) ? expiryEditText.getText().length() : currentCursorPosition;
            expiryEditText.setSelection(cursor);
            return;
        }

        // The first digit, with no separator yet, gets "/" appended. The cursor stays before it,
        // so "3" becomes "3/" with the cursor at 1.
        setNewText(txt + SEPARATOR);
        expiryEditText.setSelection(txt.length());

    }

    public void afterTextChanged(final Editable s) {
        Log.w(TAG, "text: "+s.toString());
    }

    /**
     * @param string the new text to set to the edit text.
     */
    private void setNewText(final String string) {
        // detach the listener so we don't get any circular notification
        expiryEditText.removeTextChangedListener(this);
        expiryEditText.setText(string);
        // re-attach the listener
        expiryEditText.addTextChangedListener(this);
    }

    /**
     *
     * @param date the current date in the edit text
     * @return the new string for the month, empty if no changes to be made.
     */
    private String getMonthOverflow(final String date) {
        // When the month part holds more than two digits, the digits from the overflow point
        // onward are returned. For example, "123" returns "3" and "345" returns "45". A month part
        // that is empty or one digit long returns "".
        String[] strings = date.split(SEPARATOR);
        if (strings.length > 0 && null != strings[0]) {
            if (strings[0].length() > 2) {
                String twoDigitString = strings[0].substring(0, 2);
                String overflow = getTwoDigitsMonthOverflow(twoDigitString);
                String firstDigit = strings[0].substring(2 - overflow.length(), strings[0].length());
                return firstDigit;
            } else if (strings[0].length() == 2) {
                String twoDigitString = strings[0].substring(0, 2);
                String overflow = getTwoDigitsMonthOverflow(twoDigitString);
                return overflow;
            }
        }
        return "";
    }

    /**
     * We entered a new month value, lets see if we overflow ie. 35 = we added a 5 while having the 3
     * @param date the two digits string date
     * @return the second digit if the two digits are a month overflow (eg. "35"), an empty string for a valid month (eg. "12"),
     * or the given string unchanged if it is not a number
     */
    private String getTwoDigitsMonthOverflow(final String date) {
        try {
            int twoDigits = Integer.parseInt(date);
            // Months above 12 return their second digit as overflow. Non-numeric input returns all
            // of its two characters.
            if (twoDigits > 12) {
                return String.valueOf(date.charAt(1));
            }
        } catch (NumberFormatException e) {
            return date;
        }
        return "";
    }

    /**
     * Cuts the year part of the given string down to its first two digits.
     * @param text the current text to change.
     * @return the transformed text.
     */
    private String transformTwoDigitsYear(String text) {
        String[] split = text.split(SEPARATOR);
        // Example: "12/345" becomes "12/34". Text without a year part is returned unchanged.
        if (split.length > 1 && split[1].length() > 2) {
            return split[0] + SEPARATOR + split[1].substring(0, 2);
        }
        return text;
    }

}
