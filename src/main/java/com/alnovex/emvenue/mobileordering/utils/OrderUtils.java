/*
 * Singleton helper for mobile ordering that keeps the most recent Context in a static field and
 * uses it to read and write order state in the "emvenue_order" SharedPreferences file, while the
 * cart id is routed to EmvenueMobileOrderMaster instead. It also deserialises the saved page
 * details JSON with Gson to look up per-page titles, info text and logos, falling back to a
 * default string resource. Static helpers cover colour darkness, timestamp formatting, two-decimal
 * formatting, a two-button dialog, font loading and hours since a stored scan time. Instance
 * methods expect getInstance to have been called first with a usable Context.
 */
package com.alnovex.emvenue.mobileordering.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.emvenue.mobileordering.model.MobileOrderingPageDetails;
import com.alnovex.emvenue.model.EmvenueMyOrdersResults;
import com.alnovex.venueidentity.core.IdentityConfig;
import com.alnovex.venuewallet.mobileordering.model.MobileOrderingUpdate;
import com.lanmefen.utils.utils.VzCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderUtils {

    /**
     * Name of the SharedPreferences file used by every save, get and remove method here; the keys
     * below live in it, except ORDER_CART_ID, which saveOrderKey, getOrderKey and removeOrderKey
     * send to EmvenueMobileOrderMaster.
     */
    public static String ORDER_PREFERENCE = "emvenue_order";
    public static String ORDER_SEAT_PREFERENCE = "emvenue_inseat_order";
    public static String ORDER_CART_CREATED_DATE = "cartCreatedDate";
    public static String ORDER_EXTERNAL_VENDORDATA = "externalVendorData";
    public static String ORDER_EXTERNAL_VENDORID = "externalVendorId";
    public static String ORDER_SESSION_TIME = "orderSession";
    public static String ORDER_FILTERLIST = "filterList";
    public static String ORDER_CART_ID = "orderCartId";
    public static String ORDER_SELECTED_SEAT = "orderSelectedSeat";
    public static String ORDER_SELECTED_SEAT_DETAILS = "orderSelectedSeatDetails";
    public static String ORDER_EXTERNAL_POSID = "externalVendorPOS";
    public static String ORDER_MODIFIER_ALCOHOL = "orderIsAlcoholSelection";

    /**
     * Created on the first getInstance call and never cleared here, so the same instance,
     * including its EventBus registration, serves all later callers.
     */
    private static OrderUtils orderUtils;

    /**
     * Overwritten on every getInstance call, so instance methods always work against whichever
     * Context was passed most recently.
     */
    private static Context context;

    /**
     * Held in memory only: it is never written to preferences and stays null until
     * setMyOrdersHistory assigns it.
     */
    public ArrayList<EmvenueMyOrdersResults> myOrdersHistory;

    private OrderUtils() {

    }

    /**
     * The static context is replaced before the null check, so even when the instance already
     * exists, the new Context is what its methods use from then on.
     */
    public static OrderUtils getInstance(Context mContext) {
        context = mContext;
        if (orderUtils == null)
            orderUtils = new OrderUtils(mContext);
        return orderUtils;
    }

    /**
     * The argument is not stored here, because getInstance has already placed it in the static
     * field.
     */
    private OrderUtils(Context mContext) {
        performSingularOperation();
    }

    /**
     * EventBus throws if the same object is registered twice, and the isRegistered check prevents
     * that.
     */
    private void performSingularOperation() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onEvent(MobileOrderingUpdate result) {

    }

    /**
     * The weights are the usual luma coefficients. Darkness runs from 0 for white to 1 for black,
     * and 0.4 or above counts as dark. Pure blue gives 1 - 0.114 = 0.886, so it counts as
     * dark.
     */
    public static boolean isColorDark(int color) {
        // Channels are kept in their usual order before weighting
        int rgb = Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
        double darkness = 1 - (0.299 * Color.red(rgb) + 0.587 * Color.green(rgb) + 0.114 * Color.blue(rgb)) / 255;
        // The threshold is inclusive: mid-grey 128,128,128 gives a weighted sum of 128, so the
        // darkness is 1 - 128/255 ≈ 0.498 and the colour is dark.
        if (darkness < 0.4)
            return false;
        else
            return true;
    }

    /**
     * The cart-id match ignores case. Other keys are written with apply, which updates memory at
     * once and disk in the background. A null value removes the key, and when context is null the
     * write is skipped without error. A null orderKey throws NullPointerException.
     */
    public void saveOrderKey(String orderKey, String value) {
        if (orderKey.equalsIgnoreCase(ORDER_CART_ID))
            EmvenueMobileOrderMaster.getInstance(context).setCartId(value);
        else {

            if (context != null) {
                SharedPreferences orderPreference = context.getSharedPreferences(ORDER_PREFERENCE, Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = orderPreference.edit();
                edit.putString(orderKey, value);
                edit.apply();
            }
        }

    }

    /**
     * Returns null for a key that was never saved. Unlike saveOrderKey, it reads through context
     * without a null check, so getInstance must have supplied one.
     */
    public String getOrderKey(String orderKey) {

        if (orderKey.equalsIgnoreCase(ORDER_CART_ID))
            return EmvenueMobileOrderMaster.getInstance(context).getCartId();
        else
            return context.getSharedPreferences(ORDER_PREFERENCE, Context.MODE_PRIVATE).getString(orderKey, null);

    }

    /**
     * The value is stored as given; its format is up to the caller and it is not parsed anywhere
     * in this class.
     */
    public void saveSessionTime(String value) {
        if (context != null) {
            SharedPreferences orderPreference = context.getSharedPreferences(ORDER_PREFERENCE, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = orderPreference.edit();
            edit.putString(ORDER_SESSION_TIME, value);
            edit.apply();
        }

    }

    /**
     * Returns null when no session time was saved.
     */
    public String getSessionTime() {
        return context.getSharedPreferences(ORDER_PREFERENCE, Context.MODE_PRIVATE).getString(ORDER_SESSION_TIME, null);

    }

    /**
     * The seat and the seat details are kept under separate keys, so updating one leaves the other
     * as it was.
     */
    public void saveSelectedSeat(String value) {
        if (context != null) {
            SharedPreferences orderPreference = context.getSharedPreferences(ORDER_PREFERENCE, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = orderPreference.edit();
            edit.putString(ORDER_SELECTED_SEAT, value);
            edit.apply();
        }
    }

    public String getSelectedSeat() {

        return context.getSharedPreferences(ORDER_PREFERENCE, Context.MODE_PRIVATE).getString(ORDER_SELECTED_SEAT, null);
    }


    public void saveSelectedSeatDetails(String value) {
        if (context != null) {
            SharedPreferences orderPreference = context.getSharedPreferences(ORDER_PREFERENCE, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = orderPreference.edit();
            edit.putString(ORDER_SELECTED_SEAT_DETAILS, value);
            edit.apply();
        }
    }

    public String getSelectedSeatDetails() {

        return context.getSharedPreferences(ORDER_PREFERENCE, Context.MODE_PRIVATE).getString(ORDER_SELECTED_SEAT_DETAILS, null);
    }

    /**
     * Clearing the cart id sets it to null on EmvenueMobileOrderMaster instead of removing a
     * preference, because the cart id is not kept in this file.
     */
    public void removeOrderKey(String orderKey) {

        if (orderKey.equalsIgnoreCase(ORDER_CART_ID))
            EmvenueMobileOrderMaster.getInstance(context).setCartId(null);
        else {
            SharedPreferences orderPreference = context.getSharedPreferences(ORDER_PREFERENCE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = orderPreference.edit();
            editor.remove(orderKey);
            editor.apply();
        }
    }

    /**
     * The Boolean is unboxed by putBoolean, so a null value throws. Flags share a file with string
     * values, and reading a string-valued key through getModifierOrder throws ClassCastException.
     */
    public void saveModifierOrder(String orderKey, Boolean value) {
        if (context != null) {
            SharedPreferences orderPreference = context.getSharedPreferences(ORDER_PREFERENCE, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = orderPreference.edit();
            edit.putBoolean(orderKey, value);
            edit.apply();
        }
    }

    /**
     * Returns false for a key that was never saved.
     */
    public Boolean getModifierOrder(String orderKey) {

        return context.getSharedPreferences(ORDER_PREFERENCE, Context.MODE_PRIVATE).getBoolean(orderKey, false);
    }

    /**
     * This works for a key of any stored type, because remove ignores the type; unlike
     * removeOrderKey, it gives ORDER_CART_ID no special handling.
     */
    public void removeModifierOrder(String orderKey) {

        SharedPreferences orderPreference = context.getSharedPreferences(ORDER_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = orderPreference.edit();
        editor.remove(orderKey);
        editor.apply();

    }


    /**
     * Parses the yyyy-MM-dd'T'HH:mm:ss.SSS text in the device's default time zone and reformats it
     * as MM/dd/yy; any exception while parsing or formatting yields an empty string instead.
     */
    public static String formatDate(String date) {

        try {

            VzCalendar calendar = new VzCalendar("yyyy-MM-dd'T'HH:mm:ss.SSS", date, TimeZone.getDefault());
            return calendar.toString("MM/dd/yy");


        } catch (Exception e) {
            return "";

        }

    }

    /**
     * Parses with UTC as the zone and passes the yyyy-MM-dd HH:mm:ss text to compareDate, which
     * keeps only the date part. There is no try/catch, so a parse failure propagates to the
     * caller.
     */
    public static Boolean isToday(String date) {

        VzCalendar calendar = new VzCalendar("yyyy-MM-dd'T'HH:mm:ss.SSS", date, TimeZone.getTimeZone("UTC"));
        return compareDate(calendar.toString("yyyy-MM-dd HH:mm:ss"));

    }


    /**
     * Uses a 12-hour clock with a lowercased marker: hour 14 and minute 5 give "02:05 pm".
     */
    public static String orderedTime(String date) {
        VzCalendar calendar = new VzCalendar("yyyy-MM-dd'T'HH:mm:ss.SSS", date, TimeZone.getTimeZone("UTC"));
        return calendar.toString("hh:mm aa").toLowerCase();

    }

    /**
     * String.format uses the default locale, so the separator may be a comma; 3.14159 gives "3.14"
     * and 2.5 gives "2.50", and a null argument prints "null".
     */
    public static String roundTwoDecimals(Double version) {
        return String.format("%.2f", version);
    }

    /**
     * Same formatting as roundTwoDecimals, but for a Float.
     */
    public static String roundTwoDecimalsFloat(Float version) {
        return String.format("%.2f", version);
    }

    /**
     * Both buttons only dismiss the dialog, and the key listener consumes the back key on both
     * press and release, so back never closes it. The title is empty, and the style comes from
     * R.style.AboutDialog.
     */
    public static void showDialog(String message, Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(context, R.style.AboutDialog));
        builder.setTitle("");

        builder.setPositiveButton(context.getResources().getString(R.string.order_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(context.getResources().getString(R.string.order_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {

                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    return true;
                }
                return false;
            }
        });

        builder.setMessage(message);
        final AlertDialog alert = builder.create();
        alert.show();
    }

    public ArrayList<EmvenueMyOrdersResults> getMyOrdersHistory() {
        return myOrdersHistory;
    }

    public void setMyOrdersHistory(ArrayList<EmvenueMyOrdersResults> myOrdersHistory) {
        this.myOrdersHistory = myOrdersHistory;
    }

    /**
     * Builds the identity core from the stored context on each call, then asks it whether a user
     * is signed in.
     */
    public boolean isUserSignedIn() {

        return IdentityConfig.buildIdentityCore(context).isUserSignedIn();
    }

    /**
     * Deserialises the saved page details JSON on every call and returns the title of the first
     * entry whose getId is non-null and whose getEnumId equals pageId. An empty title, no matching
     * entry, missing saved info and any exception all fall back to
     * R.string.order_page_title_default.
     */
    public String getTitle(int pageId) {
        if (EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo() != null && EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getPageDetails() != null) {
            try {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // MobileOrderingPageDetails objects rather than plain maps.
                java.lang.reflect.Type type = new TypeToken<ArrayList<MobileOrderingPageDetails>>() {
                }.getType();
                ArrayList<MobileOrderingPageDetails> pageDetailsList = new Gson().fromJson(EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getPageDetails(), type);
                if (pageDetailsList != null && pageDetailsList.size() > 0) {
                    for (int index = 0; index < pageDetailsList.size(); index++) {
                        // Only the first match counts: the method returns from inside the loop
                        // whether or not that entry's title is set, so a later entry with the same
                        // enum id is never reached.
                        if (pageDetailsList.get(index) != null && pageDetailsList.get(index).getId() != null && pageDetailsList.get(index).getEnumId() == pageId) {
                            if (pageDetailsList.get(index).getTitle() != null && pageDetailsList.get(index).getTitle().length() != 0) {
                                return pageDetailsList.get(index).getTitle();
                            } else {
                                return context.getResources().getString(R.string.order_page_title_default);
                            }
                        }
                    }
                }

            } catch (Exception e) {
                return context.getResources().getString(R.string.order_page_title_default);
            }
        }


        return context.getResources().getString(R.string.order_page_title_default);
    }

    /**
     * Uses the same lookup as getTitle, but the key, compared case-insensitively with the
     * order_page_info_text and order_page_logo string resources, picks the field to return. Null
     * comes back for an empty field, a key matching neither resource, no matching page, or any
     * exception, including a null key.
     */
    public String getPageDetails(int pageId, String key) {

        if (EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo() != null && EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getPageDetails() != null) {
            try {
                java.lang.reflect.Type type = new TypeToken<ArrayList<MobileOrderingPageDetails>>() {
                }.getType();
                ArrayList<MobileOrderingPageDetails> pageDetailsList = new Gson().fromJson(EmvenueMobileOrderMaster.getInstance(context).getOrderSaveInfo().getPageDetails(), type);
                if (pageDetailsList != null && pageDetailsList.size() > 0) {
                    for (int index = 0; index < pageDetailsList.size(); index++) {
                        if (pageDetailsList.get(index) != null && pageDetailsList.get(index).getId() != null && pageDetailsList.get(index).getEnumId() == pageId) {
                            if (key.equalsIgnoreCase(context.getResources().getString(R.string.order_page_info_text))) {
                                if (pageDetailsList.get(index).getPageInfoText() != null && pageDetailsList.get(index).getPageInfoText().length() != 0) {
                                    return pageDetailsList.get(index).getPageInfoText();
                                } else {
                                    return null;
                                }
                            } else if (key.equalsIgnoreCase(context.getResources().getString(R.string.order_page_logo))) {
                                if (pageDetailsList.get(index).getPageLogo() != null && pageDetailsList.get(index).getPageLogo().length() != 0) {
                                    return pageDetailsList.get(index).getPageLogo();
                                } else {
                                    return null;
                                }
                            }

                        }
                    }
                }

            } catch (Exception e) {
                return null;
            }
        }


        return null;
    }

    /**
     * Clears only the cart id, through saveOrderKey's cart branch, and the user's phone number;
     * seat, session time and other preferences are left in place.
     */
    public void clearMobileOrderingPreferences() {
        saveOrderKey(ORDER_CART_ID, null);
        EmvenueMobileOrderMaster.getInstance(context).setUserPhoneNumber(null);
    }

    /**
     * Both dates become local midnight in the default time zone, so equals compares calendar days
     * only. inputDate must start with a yyyy-MM-dd date, or orderDate stays null and the
     * comparison throws.
     */
    public static boolean compareDate(String inputDate) {
        Date orderDate = null;
        try {
            // parse reads only as much text as the pattern needs, so a trailing " HH:mm:ss" in the
            // input is ignored.
            orderDate = new SimpleDateFormat("yyyy-MM-dd").parse(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String localTimeStmp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Date currentDate = null;
        try {
            // Formatting the current time and parsing it back with a date-only pattern drops the
            // time of day, giving today's local midnight.
            currentDate = new SimpleDateFormat("yyyy-MM-dd").parse(localTimeStmp);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (orderDate.equals(currentDate)) {
            return true;
        } else {
            return false;
        }
    }

    public static Typeface createFromAsset(Context mContext, String typefacePath) {
        try {
            return Typeface.createFromAsset(mContext.getAssets(), typefacePath);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the last scan time from the "scanTime" preferences under "scannedDateTime" as local
     * yyyy-MM-dd HH:mm:ss text and returns the whole hours since then, truncated. A stored value
     * is required, because parsing a missing one throws.
     */
    public static int checkTimeDiff(Context mContext) {
        // Formatting now and parsing it back truncates the current time to whole seconds, which
        // matches the precision of the stored value.
        String localTimeStmp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        SharedPreferences preferences = mContext.getSharedPreferences("scanTime", Context.MODE_PRIVATE);
        String scanTime = preferences.getString("scannedDateTime", null);
        int hours = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentTimeStmp = null;
        try {
            currentTimeStmp = simpleDateFormat.parse(localTimeStmp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date oldTimeStmp = null;
        try {
            oldTimeStmp = simpleDateFormat.parse(scanTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Hours elapsed since the last scan, whole days included
        long different = currentTimeStmp.getTime() - oldTimeStmp.getTime();
        // Worked numbers: a gap of 26h 30m gives elapsedDays 1, which leaves 2h 30m, so the method
        // returns 24 + 2 = 26. The minute calculation does not affect the result.
        long daysInMilli = 1000 * 60 * 60 * 24;
        long hoursInMilli = daysInMilli / 24;
        long minutesInMilli = hoursInMilli / 60;
        // Division truncates toward zero, so a stored time in the future makes the difference
        // negative and the returned hour count negative as well.
        long elapsedDays = different / daysInMilli;
        different = different - (elapsedDays * daysInMilli);
        hours = (int) (different / hoursInMilli);
        different = different - hours * hoursInMilli;
        int minutes = (int) (different / minutesInMilli);
        different = different - minutes * minutesInMilli;
        return (int) (elapsedDays * 24) + hours;
    }
}
