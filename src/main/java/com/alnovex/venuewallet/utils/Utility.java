/*
 * Static helpers shared by the wallet screens. The four alert methods all go through showDialog,
 * so they look and behave alike and differ only in whether OK finishes the activity. The barcode
 * helper encodes with ZXing and paints the bit matrix into an ARGB bitmap.
 */
package com.alnovex.venuewallet.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ContextThemeWrapper;

import com.alnovex.venuewallet.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.MultiFormatWriter;

/**
 * Small helpers of the wallet screens: drawable lookup by name, asset fonts, the wallet's alert
 * dialogs and barcode images.
 */
public class Utility {

    /** Id of the drawable with that name in the app's resources, 0 when there is none. */
    public static int getResourceId(String name, Context context) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** Typeface from the assets (the name with or without a fonts/ folder), null when missing. */
    public static Typeface getFontTypeface(Context context, String fontName) {
        // Tries the name as given first and then under fonts/, so "Bold.ttf" loads "Bold.ttf" and,
        // failing that, "fonts/Bold.ttf". createFromAsset throws for a missing asset, which moves
        // the loop on to the next path.
        for (String path : new String[]{fontName, "fonts/" + fontName}) {
            try {
                return Typeface.createFromAsset(context.getAssets(), path);
            } catch (Exception e) {
                // try the next path
            }
        }
        return null;
    }

    public static void showAlertDialog(Context context, String message) {
        showDialog(context, message, false);
    }

    /** Alert on the wallet screen; closeWallet finishes the activity once OK is pressed. */
    public static void showCustomAlertDialog(Context context, String message, boolean closeWallet) {
        showDialog(context, message, closeWallet);
    }

    /** Alert over a host screen without the wallet header; closeWallet finishes it on OK. */
    public static void showWalletDialog(Context context, String message, boolean closeWallet) {
        showDialog(context, message, closeWallet);
    }

    /**
     * An instance method, unlike the others, so it needs a Utility object; it shows the same
     * alert, which never finishes the activity.
     */
    public void showInfoDialog(String message, Context context) {
        showDialog(context, message, false);
    }

    private static void showDialog(final Context context, String message, final boolean finish) {
        // Nothing is shown for a null context or a finishing activity, because a dialog cannot
        // attach to a window that is closing.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        // The themed wrapper applies the dialog style without changing the caller's own context.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AboutDialog));
        builder.setMessage(message);
        // Not cancelable, so back or a tap outside will not close it. Only OK does, and only OK
        // can finish the activity.
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.venue_wallet_ok_txt), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // A context that is not an activity never finishes anything, even when finish is
                // set.
                if (finish && context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        builder.create().show();
    }

    /** QR code ("QR") or Code 128 bitmap of data, null when it cannot be encoded. */
    public static Bitmap generateBarCodeImage(Context context, String data, int width, int height, String type) {
        // The type check ignores case, so "qr" and "QR" both give a QR code; any other type,
        // including null, gives Code 128.
        BarcodeFormat format = "QR".equalsIgnoreCase(type) ? BarcodeFormat.QR_CODE : BarcodeFormat.CODE_128;
        try {
            // The matrix can be larger than the requested width and height when the data needs
            // more modules, so the bitmap takes the matrix's own size.
            BitMatrix matrix = new MultiFormatWriter().encode(data, format, width, height);
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    // Row-major order: pixel (x, y) goes to index y * width + x, so in a matrix 3
                    // wide, (1, 2) lands at index 7.
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
