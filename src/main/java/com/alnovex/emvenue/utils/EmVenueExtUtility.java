/*
 * Builds a cutoff timestamp for EmVenueExtDBHelper.checkOlderDate by shifting the current local
 * time by a signed number of hours and formatting it the same way insertData formats its
 * timestamps.
 */
package com.alnovex.emvenue.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EmVenueExtUtility {
    private static Context context;
    public EmVenueExtUtility(Context ctx){
        EmVenueExtUtility.context = ctx;
    }
    public static String convertDateToClearHistory(int clearHistoryDelayHours) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.HOUR, clearHistoryDelayHours);
        return sdf.format(cal.getTime());
    }
}
