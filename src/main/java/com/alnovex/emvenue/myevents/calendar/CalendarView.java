/*
 * Draws one month as a title and a seven-column grid of day cells, rebuilding every cell in render
 * whenever the page, the event marks or the selected day change. The shown month is always derived
 * from today plus an offset of currentScreen minus MONTHS_BACK, so no month is ever stored.
 * Callers page with setCurrentScreen and then supply marks with setEventCounter for the month they
 * were told about; marks for any other month are dropped. A tapped cell calls selectDay, which
 * highlights the day and reports it.
 */
package com.alnovex.emvenue.myevents.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * A month calendar paged by screens: screen 0 is {@link #MONTHS_BACK} months before the current
 * month. Days with events are marked; a tapped day is reported to {@link OnSelectedDay}, a page
 * change to {@link OnSelectedMonth} with a 1-based month.
 */
public class CalendarView extends LinearLayout {

    /**
     * With 25 screens and 12 back, screen 12 is the current month and the range runs from 12
     * months before it to 12 months after it; screen 14, for example, shows the month two after
     * the current one.
     */
    static final int MONTHS_BACK = 12;
    static final int SCREEN_COUNT = 25;

    private final TextView monthTitle;
    private final GridLayout dayGrid;
    private int currentScreen = MONTHS_BACK;
    private int selectedDay = -1;
    /**
     * Indexed by day of month, so 32 slots cover days 1 to 31 and slot 0 goes unused; all zeros
     * means no day is marked.
     */
    private int[] eventCounter = new int[32];
    private OnSelectedMonth onSelectedMonth;
    private OnSelectedDay onSelectedDay;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        monthTitle = new TextView(context);
        monthTitle.setGravity(Gravity.CENTER);
        addView(monthTitle);
        dayGrid = new GridLayout(context);
        dayGrid.setColumnCount(7);
        addView(dayGrid);
        // Draws the current month at once, with no days marked and none selected.
        render();
    }

    public interface OnSelectedMonth {
        void selectedMonth(int year, int month);
    }

    public interface OnSelectedDay {
        void selectedDay(int year, int month, int day);
    }

    public void setOnSelectedMonth(OnSelectedMonth onSelectedMonth) {
        this.onSelectedMonth = onSelectedMonth;
    }

    public void setOnSelectedDay(OnSelectedDay onSelectedDay) {
        this.onSelectedDay = onSelectedDay;
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    public int getScreenCount() {
        return SCREEN_COUNT;
    }

    /**
     * Screens outside 0 to 24 are ignored without any callback. Marks from the previous page are
     * cleared before drawing because they index the days of a different month. The listener is
     * called with a 1-based month only when notify is true, so a caller can change the page
     * without a callback.
     */
    public void setCurrentScreen(int screen, boolean notify) {
        if (screen < 0 || screen >= SCREEN_COUNT) return;
        currentScreen = screen;
        eventCounter = new int[32];
        render();
        if (notify && onSelectedMonth != null) {
            Calendar month = screenMonth();
            onSelectedMonth.selectedMonth(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
        }
    }

    public int getSelectedDay() {
        return selectedDay;
    }

    /**
     * Clears the highlight and redraws without calling OnSelectedDay.
     */
    public void discardClickedDay() {
        selectedDay = -1;
        render();
    }

    /** Marks the days of the given 1-based month that have events (eventsForDay[day] != 0). */
    public void setEventCounter(int year, int month, int[] eventsForDay) {
        // Checked against the shown month so that counts meant for another month, such as one the
        // user has paged away from, are ignored. The array is kept by reference, not copied.
        Calendar shown = screenMonth();
        if (shown.get(Calendar.YEAR) == year && shown.get(Calendar.MONTH) + 1 == month) {
            eventCounter = eventsForDay;
            render();
        }
    }

    /**
     * Accepts any int; render highlights it only if it matches a drawn day from 1 to the month's
     * length. The listener is called after the redraw, with the shown month in 1-based form.
     */
    public void selectDay(int day) {
        selectedDay = day;
        render();
        if (onSelectedDay != null) {
            Calendar month = screenMonth();
            onSelectedDay.selectedDay(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, day);
        }
    }

    private Calendar screenMonth() {
        Calendar month = Calendar.getInstance();
        // Setting the 1st before adding months stops the add from clamping a late day such as the
        // 31st. render also relies on this Calendar's DAY_OF_WEEK being the weekday of the 1st.
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, currentScreen - MONTHS_BACK);
        return month;
    }

    private void render() {
        Calendar month = screenMonth();
        monthTitle.setText((month.get(Calendar.MONTH) + 1) + "/" + month.get(Calendar.YEAR));
        dayGrid.removeAllViews();
        // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so the first column is Sunday and a
        // month starting on a Wednesday (4) gets three empty cells before day 1.
        for (int i = 1; i < month.get(Calendar.DAY_OF_WEEK); i++) {
            dayGrid.addView(new TextView(getContext()));
        }
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            final int day = d;
            TextView cell = new TextView(getContext());
            cell.setText(String.valueOf(d));
            cell.setGravity(Gravity.CENTER);
            // The length check stops a shorter array passed to setEventCounter from being read
            // past its end; days beyond it stay unmarked.
            if (d < eventCounter.length && eventCounter[d] != 0) cell.setTextColor(Color.RED);
            if (d == selectedDay) cell.setBackgroundColor(Color.LTGRAY);
            // The copy into day is needed because a lambda can only capture an effectively final
            // variable, and d changes on each pass.
            cell.setOnClickListener(v -> selectDay(day));
            dayGrid.addView(cell);
        }
    }
}
