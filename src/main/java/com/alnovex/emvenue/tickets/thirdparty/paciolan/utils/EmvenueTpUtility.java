/*
 * Turns date strings from the ticket data into display text, derives a price range from price
 * options, and draws barcodes. Every date helper goes through parse, which tries INPUT_FORMATS in
 * order and keeps the first success; format then renders the date in a US-locale pattern. Null or
 * unreadable input becomes "", or counts as expired. Formatters are created per call and never
 * shared.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpPriceTypes;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.MultiFormatWriter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting of the ticketing gateway's ISO dates, price ranges and ticket barcodes.
 */
public class EmvenueTpUtility {

    /**
     * Order matters because SimpleDateFormat.parse stops at the end of a match and ignores
     * leftover text. A value with milliseconds but no offset fails the first two patterns and is
     * read by the third, which drops the milliseconds. The date-only pattern comes last because it
     * would match the start of every timestamp and lose the time.
     */
    private static final String[] INPUT_FORMATS = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};

    static Date parse(String date) {
        if (date == null) return null;
        for (String format : INPUT_FORMATS) {
            try {
                // A pattern without an offset is read in the device's default time zone, and the
                // result is later formatted in that zone too.
                return new SimpleDateFormat(format, Locale.US).parse(date);
            } catch (ParseException e) {
                // try the next format
            }
        }
        return null;
    }

    private static String format(String date, String pattern) {
        Date parsed = parse(date);
        return parsed == null ? "" : new SimpleDateFormat(pattern, Locale.US).format(parsed);
    }

    /** "Sat, Mar 14 7:30 PM" */
    public static String getDateTime(String date) {
        return format(date, "EEE, MMM dd h:mm a");
    }

    /** "Mar 14, 2026" */
    public static String getDate(String date) {
        return format(date, "MMM dd, yyyy");
    }

    /** The short month name, as in DateFormatSymbols' short months ("Mar"). */
    public static String getDateMonth(String date) {
        return format(date, "MMM");
    }

    /** The month number 1 to 12 as text. */
    public static String getMonth(String date) {
        return format(date, "M");
    }

    /** "Saturday, March 14, 2026 | 7:30 PM" */
    public static String getSeatsDateTime(String date) {
        return format(date, "EEEE, MMMM dd, yyyy | h:mm a");
    }

    /** True when the date has passed (an unreadable date counts as expired). */
    public static boolean isDateExpired(String date) {
        Date parsed = parse(date);
        // Compared with the current instant, so a date-only value counts as expired from its local
        // midnight onward.
        return parsed == null || parsed.before(new Date());
    }

    public static float getMinPrice(ArrayList<EmvenueTpPriceTypes> priceTypes) {
        float min = Float.MAX_VALUE;
        for (EmvenueTpPriceTypes priceType : priceTypes) min = Math.min(min, priceType.getPrice());
        // Starting from Float.MAX_VALUE lets the first price always win, and the empty check keeps
        // that sentinel from being returned. Prices 25 and 40 give 25; a null list throws
        // NullPointerException.
        return priceTypes.isEmpty() ? 0f : min;
    }

    public static float getMaxPrice(ArrayList<EmvenueTpPriceTypes> priceTypes) {
        // Starting at 0 means all-negative prices give 0, as does an empty list; prices 25 and 40
        // give 40.
        float max = 0f;
        for (EmvenueTpPriceTypes priceType : priceTypes) max = Math.max(max, priceType.getPrice());
        return max;
    }

    /** Renders the barcode text as a black-on-white bitmap; format "QR" or any zxing format name. */
    public static Bitmap generateBarCodeImage(Context context, String barcode, int width, int height, String format) {
        try {
            // Any name other than QR must match a BarcodeFormat constant exactly, such as
            // CODE_128. An unknown name throws IllegalArgumentException, which is caught below and
            // returns null.
            BarcodeFormat barcodeFormat = "QR".equalsIgnoreCase(format) ? BarcodeFormat.QR_CODE : BarcodeFormat.valueOf(format);
            BitMatrix matrix = new MultiFormatWriter().encode(barcode == null ? "" : barcode, barcodeFormat, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
