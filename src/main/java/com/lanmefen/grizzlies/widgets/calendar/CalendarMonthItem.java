/*
 * Month grid contract: flags for the fifth and sixth weeks, plus indexed week access.
 */
package com.lanmefen.grizzlies.widgets.calendar;

public interface CalendarMonthItem {
    boolean showWeek5();

    boolean showWeek6();

    CalendarWeekItem weekAtIndex(int index);
}
