/*
 * Holds one shared instance whose context is refreshed on every getInstance call. The instance
 * methods read preferences, string resources and the appearance config through that context, so
 * the first call must pass a non-null context. The static dialog helpers keep at most one progress
 * dialog, in a static field.
 */
package com.alnovex.emvenue.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmkitPaciolanInfo;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Module helpers: stored module values, module presence checks, the shared progress dialog,
 * alert dialogs and date helpers.
 */
public class EmvenueUtility {

    public static final String EMVENUE_PREFS = "emvenue_prefs";
    public static final String MY_PATRON_ID = "emkit_info";

    private static EmvenueUtility ourInstance;
    private static ProgressDialog progressDialog;
    private Context context;

    public static EmvenueUtility getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new EmvenueUtility();
        }
        if (context != null) {
            // The application context outlives activities, so the static instance does not keep an
            // activity; the passed context is used only if that is null.
            ourInstance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return ourInstance;
    }

    /** A saved venue item, else the app's setting (string resource) of that name, e.g. "emvenue_app_id". */
    public String getEmvenueItem(String key) {
        SharedPreferences prefs = context.getSharedPreferences(EMVENUE_PREFS, Context.MODE_PRIVATE);
        int setting = context.getResources().getIdentifier(key, "string", context.getPackageName());
        // A stored value wins over the resource; getIdentifier returns 0 when no string of that
        // name exists, and then the default is null.
        return prefs.getString(key, setting == 0 ? null : context.getString(setting));
    }

    public void saveEmvenueItem(String key, String value) {
        // apply updates the in-memory preferences at once and writes to disk later; a null value
        // removes the key, so getEmvenueItem falls back to the resource again.
        context.getSharedPreferences(EMVENUE_PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** The patron id saved by the third-party ticketing sign-in. */
    public String getMyPatronId() {
        String json = context.getSharedPreferences(MY_PATRON_ID, Context.MODE_PRIVATE).getString("patronInfo", null);
        // Parses the JSON stored under patronInfo in the MY_PATRON_ID preferences; when no JSON is
        // saved the result is null.
        EmkitPaciolanInfo info = json == null ? null : new Gson().fromJson(json, EmkitPaciolanInfo.class);
        return info == null ? null : info.getPatronId();
    }

    /** The account manager dsn saved with the ticket events. */
    public String getDsn() {
        return context.getSharedPreferences(MY_PATRON_ID, Context.MODE_PRIVATE).getString("dsn", null);
    }

    /** The appearance config's primary text colour, or "" when none is set. */
    public String getPrimaryTextColor() {
        EmkitAppearanceConfig config = EmkitInitMaster.getInstance(context).getAppearanceConfig();
        return config != null && config.getPrimaryTextColor() != null ? config.getPrimaryTextColor() : "";
    }

    /* Checks for Venue Wallet Module */
    public boolean isWalletModuleAvailable() {
        Class<?> clazz = null;
        try {
            // Looking the class up by name avoids a compile-time dependency on it; a missing class
            // prints the stack trace and the method returns false.
            clazz = Class.forName("com.alnovex.venuewallet.VenueWalletManager");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return clazz != null;
    }

    /* Checks for Ticket Master Module */
    public boolean isTMModuleAvailable() {
        Class<?> clazz = null;
        try {
            // Same name-based check as isWalletModuleAvailable, returning false with a printed
            // trace when the class is absent.
            clazz = Class.forName("com.dranotix.presencesdk.PresenceSDK");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return clazz != null;
    }

    public static void showProgressDlg(Context context, String message) {
        // Dismissing any earlier dialog first keeps one progress dialog at a time; the user cannot
        // cancel it, so hideProgressDlg must be called to remove it.
        hideProgressDlg();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressDlg() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog is not showing, so the next show starts fresh.
        progressDialog = null;
    }

    public static AlertDialog createDialog(Context context, String title, String message, boolean cancelable) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (d, which) -> d.dismiss()).create();
        // Returned already shown; the OK button only dismisses it.
        dialog.show();
        return dialog;
    }

    public static String getCurrentDate() {
        // Local time without offset or milliseconds, the same shape as the third pattern
        // EmvenueTpUtility tries.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    /** Hours from the first date to the second, both read with the given format; -1 if unreadable. */
    public static long getDateDiff(SimpleDateFormat format, String oldDate, String newDate) {
        try {
            // Whole hours, truncated: an old time of 10:00 and a new time of 11:30 on the same day
            // give 1, and a newDate before oldDate gives a negative count.
            return (format.parse(newDate).getTime() - format.parse(oldDate).getTime()) / (60 * 60 * 1000);
        } catch (ParseException e) {
            return -1;
        }
    }
}
