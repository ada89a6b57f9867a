/*
 * Callback that receives the new month as text when the month changes.
 */
package com.lanmefen.grizzlies.widgets.calendar;

public interface CalendarMonthChangedListener {
    void onMonthChanged(String newMonth);
}
