/*
 * Validates passwords and email addresses and styles a clickable link inside a SpannableString for
 * display.
 */
package com.lanmefen.grizzlies.utils;

import android.content.Context;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Patterns;

import androidx.core.content.ContextCompat;

import com.lanmefen.grizzlies.R;

import java.util.regex.Pattern;

public class StringHelper {

    /**
     * Requires at least one letter, one digit and one of the listed symbols, allows only those
     * characters, and needs at least 8 in total. Example: "abc12345!" matches, while "abcdefgh"
     * fails for lack of a digit.
     */
    private static final String PASSWORD_PATTERN = "^(?=.*[A-Za-z])(?=.*\\d)(?=.*[$@$!%*#?&])[A-Za-z\\d$@$!%*#?&]{8,}$";

    public static boolean passwordValidation(String password) {
        // The pattern is compiled again on each call rather than kept.
        return Pattern.compile(PASSWORD_PATTERN).matcher(password).matches();
    }

    public static boolean emailValidation(String email) {
        // A null address returns false instead of reaching the matcher.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Finds the first occurrence of link in the text and adds the optional ClickableSpan and an
     * underline over exactly that range. It makes no change when the text or link is null, the
     * link is empty, or the link is absent. Example: in "Accept terms", link "terms" spans indexes
     * 7 to 12.
     */
    public static void addLinkToText(SpannableString spanString,
                                     String link,
                                     ClickableSpan span, Context context) {
        if (spanString == null || link == null || link.length() <= 0) return;
        String fullText = spanString.toString();
        int linkStartIndex = fullText.indexOf(link);
        if (linkStartIndex < 0) return;
        int linkEndIndex = linkStartIndex + link.length();
        if (span != null)
            spanString.setSpan(span, linkStartIndex, linkEndIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spanString.setSpan(underlineSpan, linkStartIndex, linkEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The color comes from a resource, so context must be non-null by the time this line runs.
        ForegroundColorSpan color = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.button_red));
        spanString.setSpan(color, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

}
