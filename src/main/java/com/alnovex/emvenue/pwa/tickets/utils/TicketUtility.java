/*
 * Formats date strings for display as month and day, as year, or as weekday with month and day.
 * Each method returns an empty string for null or empty input. It also returns an empty string
 * when parsing or formatting throws, because the exception is only printed.
 */
package com.alnovex.emvenue.pwa.tickets.utils;

import com.lanmefen.utils.utils.VzCalendar;

import java.util.TimeZone;

public class TicketUtility {

    public static String getMonthFormat(String date){
        String displayDate = "";
        if (date != null && !date.equals("")) {
            try {
                // The input is parsed with the pattern yyyy-MM-dd hh:mm:ss in the device's default
                // time zone.
                VzCalendar gmtCalendar = new VzCalendar("yyyy-MM-dd hh:mm:ss", date, TimeZone.getDefault());
                displayDate = displayDate + gmtCalendar.toString("MMMM dd");
            } catch(Exception e){
                e.printStackTrace();
            }
        }
        return displayDate;
    }

    /**
     * Parses the same way as getMonthFormat but formats only the year.
     */
    public static String getYearFormat(String date){
        String displayDate = "";
        if (date != null && !date.equals("")) {
            try {
                VzCalendar gmtCalendar = new VzCalendar("yyyy-MM-dd hh:mm:ss", date, TimeZone.getDefault());
                displayDate = displayDate + gmtCalendar.toString("yyyy");
            } catch(Exception e){
                e.printStackTrace();
            }
        }
        return displayDate;
    }

    public static String getWeekFormat(String date){
        String displayDate = "";
        if (date != null && !date.equals("")) {
            try {
                // Unlike the other two methods, this one expects date-only input in the form
                // yyyy-MM-dd.
                VzCalendar gmtCalendar = new VzCalendar("yyyy-MM-dd", date, TimeZone.getDefault());
                String finalDate = gmtCalendar.toString("MMMM dd");
                // The input is parsed a second time to get the weekday name (EEEE), which is put
                // before the month and day with a comma and space between them.
                displayDate = displayDate + new VzCalendar("yyyy-MM-dd", date, TimeZone.getDefault()).toString("EEEE") + ", " + finalDate;
            } catch(Exception e){
                e.printStackTrace();
            }
        }
        return displayDate;
    }
}
