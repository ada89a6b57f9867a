package com.lanmefen.grizzlies.widgets.calendar;

import android.view.View;

/**
 * Callback for taps on a single day view.
 */
public interface CalendarDayListener {
    /**
     * This method will be invoked when a day item is clicked
     *
     * @param view clicked view
     */
    void dayClick(View view);
}
