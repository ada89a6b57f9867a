/*
 * Two static helpers: getCalendarId queries the calendar provider and falls back to 1 on any
 * failure, and getEventTitle maps a tag name to a string resource through a normalized name.
 */
package com.alnovex.emvenue.myevents.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

/**
 * Calendar and event title helpers for the events screens.
 */
public class Utility {

    /** The id of the device's primary (else first) calendar; 1 when none can be read. */
    public static long getCalendarId(Context context) {
        // Rows are scanned once: the first _ID seen is remembered, and the first row whose
        // IS_PRIMARY is 1 returns at once. With rows (3, 0) and (5, 1) the result is 5; with only
        // (3, 0) it is 3. try-with-resources closes the cursor and skips closing when it is null.
        String[] projection = {CalendarContract.Calendars._ID, CalendarContract.Calendars.IS_PRIMARY};
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, projection, null, null, null)) {
            long first = -1;
            while (cursor != null && cursor.moveToNext()) {
                if (first == -1) first = cursor.getLong(0);
                if (cursor.getInt(1) == 1) return cursor.getLong(0);
            }
            return first == -1 ? 1 : first;
        } catch (Exception e) {
            return 1;
        }
    }

    /** The display title of an event tag: its string resource "emvenue_tag_<name>" when defined, else the name itself. */
    public static String getEventTitle(String tagName, Context context) {
        if (tagName == null) return "";
        // Lower-cases the name and turns every character outside a-z and 0-9 into an underscore,
        // so "VIP Lounge" looks up emvenue_tag_vip_lounge; getIdentifier gives 0 when no such
        // string exists.
        int id = context.getResources().getIdentifier("emvenue_tag_" + tagName.toLowerCase().replaceAll("[^a-z0-9]", "_"), "string", context.getPackageName());
        return id != 0 ? context.getString(id) : tagName;
    }
}
