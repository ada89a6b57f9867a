/*
 * Keeps a semicolon-joined list of name=value cookies under "tm_cookie" in the "emkit_info"
 * preferences, through a synchronised, lazily created singleton. addCookie keeps only strings that
 * contain "BID" or "SID", cuts each one at its first semicolon, and replaces any stored cookie
 * with the same name. getFinalCookie returns the joined string, and clearCookie empties it.
 */
package com.alnovex.emvenue.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class EmvenueTMCookieManager {
    private static final String COOKIE_STRING = "tm_cookie";
    public static EmvenueTMCookieManager cookieManager = null;
    private Context ctx;
    private SharedPreferences pref = null;

    private EmvenueTMCookieManager(Context ctx) {
        this.ctx = ctx;
        this.pref = ctx.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
    }

    /**
     * Synchronised so that concurrent first calls create a single instance; the context from the
     * first call is the one kept.
     */
    public static synchronized EmvenueTMCookieManager getInstance(Context ctx) {
        if (cookieManager == null) {
            cookieManager = new EmvenueTMCookieManager(ctx);
        }
        return cookieManager;
    }

    public void addCookie(String cookieToBeStored) {
        // This is a substring test anywhere in the string, so a value such as "XSID=1" also
        // passes; strings without either substring are dropped silently.
        if (cookieToBeStored.contains("BID") || cookieToBeStored.contains("SID")) {
            if (cookieToBeStored.indexOf(";") != -1) {
                // Drops attributes after the name=value pair; for example, "SID=abc; Path=/" is
                // stored as "SID=abc".
                String[] cookies = cookieToBeStored.split("\\;");
                cookieToBeStored = cookies[0];
            }
            SharedPreferences.Editor editor = this.pref.edit();
            String existingCookie = this.pref.getString(COOKIE_STRING, "");
            if (!existingCookie.equals("")) {
                // An earlier cookie with the same name is dropped, so the new value replaces it.
                String name = cookieToBeStored.split("=", 2)[0].trim();
                StringBuilder kept = new StringBuilder();
                for (String c : existingCookie.split(";")) {
                    if (!c.split("=", 2)[0].trim().equals(name)) {
                        if (kept.length() > 0) {
                            kept.append(";");
                        }
                        kept.append(c);
                    }
                }
                // When every stored cookie shared the new name, only the new cookie remains.
                existingCookie = kept.length() > 0 ? kept + ";" + cookieToBeStored : cookieToBeStored;
            } else {
                existingCookie = cookieToBeStored;
            }
            editor.putString(COOKIE_STRING, existingCookie);
            editor.apply();
        }
    }

    public String getFinalCookie() {
        return pref.getString(COOKIE_STRING, "");

    }

    public void clearCookie() {
        SharedPreferences.Editor editor = pref.edit();
        // Storing "" has the same effect as never storing anything, because addCookie and
        // getFinalCookie both use "" as their default.
        editor.putString(COOKIE_STRING, "");
        editor.apply();
    }
}
