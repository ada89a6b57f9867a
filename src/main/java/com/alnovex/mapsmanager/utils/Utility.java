/*
 * Static helpers: a lazily created shared instance that also records the latest context,
 * navigation bar colors read from the "emkit_info" preferences, and a file name taken from a URL.
 */
package com.alnovex.mapsmanager.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.lanmefen.utils.logs.Logger;

public class Utility {
    private static Utility emkit;
    public static Context emkit_context;

    public static String from;

    /**
     * Synchronized so concurrent first calls create only one instance; the context field is
     * overwritten on every call, even when the instance already exists.
     */
    public static synchronized Utility getInstance(Context context) {
        emkit_context = context;
        Logger.i("EmkitInstance", "EmkitInstance Context" + emkit_context);
        if (emkit == null) {
            emkit = new Utility();

        }
        return emkit;
    }
    
    public static int getNavgationBarHexColor(Context context){
        SharedPreferences sharedPreferences1 = context.getSharedPreferences("emkit_info", 0);
        String navHexcolor = sharedPreferences1.getString("config_nav_color", "#083f77");
        // An empty stored string gives 0, which callers treat as no color; a string
        // Color.parseColor cannot read makes it throw.
        return (navHexcolor != null && !navHexcolor.equals("")) ? Color.parseColor(navHexcolor) : 0;
    }

    public static int getNavgationBarTextHexColor(Context context){
        SharedPreferences emkit_info = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        String emkitEnablerStatus = emkit_info.getString("config_nav_text_color", "#ffffff");
        return (emkitEnablerStatus != null && !emkitEnablerStatus.equals("")) ? Color.parseColor(emkitEnablerStatus) : 0;
    }

    public static String getfilename(String url) {
        String finalfilename = "";
        try {
            String filenamewithexe = "";
            filenamewithexe = url;
            if (filenamewithexe.contains("%20")) {
                finalfilename = filenamewithexe.replaceAll("%20", "");
            Logger.i(EmkitMapUtility.TAG, "values are in DownlaodAsyncTask is if :" + finalfilename);
            } else {
                Logger.i(EmkitMapUtility.TAG, "values are in DownlaodAsyncTask is else:" + filenamewithexe);
                finalfilename = filenamewithexe;
            }
            url = finalfilename.substring(finalfilename.lastIndexOf("/") + 1);
        } catch (Exception e) {
          return "";
        }

        return url;
    }

}
