/*
 * Static helpers that read and write string values in one private SharedPreferences file named by
 * EMVENUEAPP: the app user ID, per-menu data, a last-updated time and an order status. Every
 * public accessor goes through saveString or getString, and both open the same file on each call,
 * so a value written through any method is visible to all the others.
 */
package com.alnovex.emvenue.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class StoreDetails {

    private static final String APPID = "app_id";

    private static final String MENU_LIST = "menu_list";

    private static final String LAST_UPADATED_TIME = "lastupdatedtime";
    private static final String tacitOrderStatus = "tacitOrderStatus";

    private static final String EMVENUEAPP = "emvenue";

    public static boolean saveAppUserId(Context context, String userIdentifier) {
        return saveString(context, APPID, userIdentifier);
    }

    public static String getAppUserId(Context context) {
        return getString(context, APPID);
    }

    /**
     * The menu ID is used directly as the key, in the same file as the fixed keys, so a menu ID
     * equal to one of those key strings shares that entry.
     */
    public static boolean saveMenuListData(Context context, String MenuID, String MenuData) {
        return saveString(context, MenuID, MenuData);
    }

    public static String getMenuListData(Context context, String MenuID) {
        return getString(context, MenuID);
    }

    public static String getlastupdatedTime(Context context) {
        return getString(context, LAST_UPADATED_TIME);
    }

    public static  boolean savelastupdatedTime(Context context, String lastupadtedtime) {
        return saveString(context, LAST_UPADATED_TIME, lastupadtedtime);
    }

    public static String getTacitOrderStatus(Context context) {
        return getString(context, tacitOrderStatus);
    }

    public static void saveTacitOrderStatus(Context context, String orderStatus) {
        saveString(context, tacitOrderStatus, orderStatus);
    }

    /**
     * commit() writes synchronously and returns whether it succeeded; saveTacitOrderStatus ignores
     * that result.
     */
    private static boolean saveString(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(EMVENUEAPP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key,value);
        return editor.commit();
    }

    /**
     * Returns null when nothing has been saved under the key.
     */
    private static String getString(Context context, String key) {
        return context.getSharedPreferences(EMVENUEAPP, Context.MODE_PRIVATE).getString(key, null);
    }

    private static boolean saveInteger(Context context, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(EMVENUEAPP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key,value);
        return editor.commit();
    }

    /**
     * Returns 0 when the key is absent.
     */
    private static int getInteger(Context context, String key) {
        return context.getSharedPreferences(EMVENUEAPP, Context.MODE_PRIVATE).getInt(key, 0);
    }
}
