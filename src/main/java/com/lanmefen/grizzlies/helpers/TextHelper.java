/*
 * Formats display strings: capitalizes the first character, shortens every name word but the last
 * to an initial, and reduces a position to the first letters of its words.
 */
package com.lanmefen.grizzlies.helpers;

public class TextHelper {
    public static String capitalizeFirstLetter(String original) {
        if (original == null || original.length() == 0) {
            return original;
        }
        // Only the first character is uppercased, using the default locale, and the rest is left
        // unchanged, so "guard" becomes "Guard".
        return original.substring(0, 1).toUpperCase() + original.substring(1);
    }

    /**
     * Splits on single spaces, so "John Ronald Smith" becomes "J. R. Smith" and a single word
     * comes back unchanged; full must be non-null.
     */
    public static String fullNameFormat(String full) {
        String[] split = full.split(" ");
        StringBuilder newFullName = new StringBuilder();
        if (split.length > 0) {
            for (int i = 0; i < split.length - 1; i++) {
                newFullName.append(split[i].substring(0, 1));
                newFullName.append(". ");
            }
            newFullName.append(split[split.length - 1]);
            return newFullName.toString();
        }
        //return initial string
        return full;
    }

    public static String positionFormat(String full) {
        String[] split = full.split(" ");
        StringBuilder newFullName = new StringBuilder();
        if (split.length > 0 && !full.isEmpty()) {
            // Keeps only the first letters, e.g. "Guard Forward" becomes "GF"; an empty input
            // is returned as is.
            for (int i = 0; i < split.length; i++) {
                newFullName.append(split[i].substring(0, 1));
            }
            return newFullName.toString();
        }
        //return initial string
        return full;
    }
}
