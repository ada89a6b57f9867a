/*
 * Gives access to a week's days by index.
 */
package com.lanmefen.grizzlies.widgets.calendar;

public interface CalendarWeekItem {
    CalendarDayItem dayAtIndex(int index);
}
