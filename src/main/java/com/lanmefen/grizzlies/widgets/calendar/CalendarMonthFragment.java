/*
 * Shows one month as a Sunday-first grid of Day cells, built from the month, year, game list and
 * selected day passed in through newInstance. init walks a Calendar from the Sunday on or before
 * the 1st, attaches the games that fall on each in-month date through getGamesForDay, and hands
 * the cells to a CalendarMonthLayout. A tap in the layout goes to selectDay, which updates the
 * layout and broadcasts DAY_CLICKED_ACTION. Every resumed instance receives that broadcast and
 * selects the same day without sending it again. The sender also receives it, so all pages keep
 * one shared selection.
 */
package com.lanmefen.grizzlies.widgets.calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanmefen.grizzlies.model.Game;
import com.lanmefen.grizzlies.utils.extensions.DateExtensionKt;
import com.lanmefen.grizzlies.widgets.calendar.models.Day;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarMonthFragment extends Fragment {

    /**
     * The action used both for sending and for the receiver filter registered in onResume, so the
     * sending instance receives its own broadcast too.
     */
    public static final String DAY_CLICKED_ACTION = "com.lanmefen.grizzlies.widgets.calendar.CalendarMonthFragment.DAY_CLICKED_ACTION";
    private static final String KEY_GAMES_LIST = "games_list";
    private static final String KEY_MONTH = "month";
    private static final String KEY_YEAR = "year";
    private static final String KEY_SELECTED_DAY = "selected_day";
    private CalendarMonthLayout mMonthLayout;
    private ArrayList<Game> mGames;
    /**
     * Zero-based, as used with Calendar.MONTH (0 is January); getGamesForDay adds one when it
     * formats a date.
     */
    private int mMonth;
    private int mYear;
    private Day mSelectedDay;

    /**
     * Stores all four values in the arguments bundle, so onCreate can read them back when the
     * fragment is re-created.
     */
    public static CalendarMonthFragment newInstance(int month, int year, ArrayList<Game> games, Day selectedDay) {
        Bundle bundle = new Bundle();

        bundle.putParcelableArrayList(KEY_GAMES_LIST, games);
        bundle.putInt(KEY_MONTH, month);
        bundle.putInt(KEY_YEAR, year);
        bundle.putParcelable(KEY_SELECTED_DAY, selectedDay);

        CalendarMonthFragment fragment = new CalendarMonthFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            if (getArguments().containsKey(KEY_SELECTED_DAY)) {
                mSelectedDay = getArguments().getParcelable(KEY_SELECTED_DAY);
            }
            if (getArguments().containsKey(KEY_MONTH)) {
                mMonth = getArguments().getInt(KEY_MONTH);
            }
            if (getArguments().containsKey(KEY_YEAR)) {
                mYear = getArguments().getInt(KEY_YEAR);
            }

            if (getArguments().containsKey(KEY_GAMES_LIST)) {
                mGames = getArguments().getParcelableArrayList(KEY_GAMES_LIST);
            }

            // newInstance always sets arguments, so after onCreate mGames is non-null; setEvents
            // relies on this when it calls clear().
            if (mGames == null) {
                mGames = new ArrayList<>();
            }
        }

    }

    /**
     * Mirrors a selection made in any instance into this one; it is active only between onResume
     * and onPause.
     */
    private BroadcastReceiver mDayClickedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Select the received day without broadcasting it again
            if (intent != null) {

                // The key "day" must match the extra written in sendBroadcast.
                Day day = intent.getParcelableExtra("day");

                // false stops the receiver from broadcasting again; otherwise every instance, the
                // sender included, would keep sending the same action back and forth.
                selectDay(day, false);
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch keeps onPause from failing.
        try {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(mDayClickedReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            if (getActivity() != null) {
                getActivity().registerReceiver(mDayClickedReceiver, new IntentFilter(DAY_CLICKED_ACTION));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built in code rather than inflated; onViewCreated runs after this, so
        // getView() is non-null when init first runs.
        mMonthLayout = new CalendarMonthLayout(getContext());

        return mMonthLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init();
    }

    public int getmMonth() {
        return mMonth;
    }

    public int getmYear() {
        return mYear;
    }

    /**
     * Replaces the list contents in place and rebuilds the grid; a null or empty argument leaves
     * the month with no games.
     */
    public void setEvents(ArrayList<Game> games) {
        mGames.clear();

        if (games != null && games.size() > 0) {
            mGames.addAll(games);
        }

        init();
    }

    //////////////////////////////////////////////////////////////
    // PRIVATE METHODS
    //////////////////////////////////////////////////////////////

    private void init() {

        // Start from the 1st of the stored month and year, with the time of day taken from now.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, mYear);
        calendar.set(Calendar.MONTH, mMonth);
        calendar.set(Calendar.DATE, 1);

        // Check how many weeks we need (4,5 or 6)

        // Get the index of the first week day for the month (0 based)
        int firstWeekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // Add the actual number of days for this month
        int total = calendar.getActualMaximum(Calendar.DATE) + firstWeekDay;
        // Example: a 31-day month whose 1st is a Wednesday has firstWeekDay 3 and total 34, which
        // is more than 28 but not more than 35, giving 35 cells in 5 weeks; a 30-day month
        // starting on a Saturday has total 36, giving 42 cells.
        boolean bigMonth5 = total > 28;
        boolean bigMonth6 = total > 35;
        int totalNumberOfDays = 28;

        if (bigMonth6) {
            totalNumberOfDays = 42;
        } else if (bigMonth5) {
            totalNumberOfDays = 35;
        }

        // If the first week day index for this month is greater than zero
        // subtract the number of days for the previous month from the calendar
        if (firstWeekDay > 0) {
            // Example: if the 1st is a Tuesday, DAY_OF_WEEK is 3 and firstWeekDay is 2, so the
            // walk starts two days earlier, on the Sunday.
            calendar.add(Calendar.DATE, -firstWeekDay);
        }

        ArrayList<Day> days = new ArrayList<>(totalNumberOfDays);

        // Each pass takes one date and then steps one day forward, so the leading and trailing
        // cells come from the neighbouring months and get null games.
        for (int i = 0; i < totalNumberOfDays; i++) {
            // If the selected day is from the current month set the selected flag
            Day day = createDay(calendar.get(Calendar.DATE), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.YEAR), getGamesForDay(calendar.get(Calendar.DATE),
                            calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR)));

            // A cell is flagged only when it equals mSelectedDay and the stored day's month() text
            // equals this fragment's zero-based month, e.g. "4" when mMonth is 4.
            day.setSelected(day.equals(mSelectedDay) && mSelectedDay.month().equals("" + mMonth));

            days.add(day);
            calendar.add(Calendar.DATE, 1);

            // Announces a selection that was restored at build time, so the other resumed pages
            // mark the same day.
            if (day.isSelected()) {
                sendBroadcast(day);
            }
        }

        // setEvents can run before the view exists; in that case the cells are built, and any
        // selection is broadcast, but nothing is drawn.
        if (getView() == null) {
            return;
        }

        int weeksCount = 4;

        if (bigMonth6) {
            weeksCount = 6;
        } else if (bigMonth5) {
            weeksCount = 5;
        }

        // The listener is set again on every rebuild; taps go through the broadcasting overload of
        // selectDay.
        mMonthLayout.setDayClickListener(day1 -> {
            if (day1 != null) {
                selectDay(day1);
            }
        });

        // setData sets each cell's selected flag again, this time by equality with mSelectedDay
        // alone.
        mMonthLayout.setData(weeksCount, days, mSelectedDay);
    }

    private Day createDay(int num, int month, int year, List<Game> games) {
        return new Day(num, month, year, games);
    }

    /**
     * Returns null for cells outside mMonth. Otherwise it returns the games whose timestamps fall
     * within that date's first and last second, or null when there are no games at all.
     */
    private ArrayList<Game> getGamesForDay(int day, int month, int year) {

        if (month != mMonth) {
            return null;
        }

        // Calendar months are zero-based, so month + 1 is formatted; for example day 5 of month 0
        // gives "year-1-5 0:00:00".
        String fromDate = year + "-" + (month + 1) + "-" + day + " " + "0:00:00";
        String toDate = year + "-" + (month + 1) + "-" + day + " " + "23:59:59";
        // Each bound is parsed twice, with null and with "UTC" as the third argument. TBD games
        // are matched against the UTC pair and all other games against the other pair.
        Date localFromDate = DateExtensionKt.toDate(fromDate, "yyyy-M-d H:mm:ss", null);
        Date localToDate = DateExtensionKt.toDate(toDate, "yyyy-M-d H:mm:ss", null);

        Date utcFromDate = DateExtensionKt.toDate(fromDate, "yyyy-M-d H:mm:ss", "UTC");
        Date utcToDate = DateExtensionKt.toDate(toDate, "yyyy-M-d H:mm:ss", "UTC");

        // If a parse returns null, that bound falls back to the current time.
        if (localFromDate == null) {
            localFromDate = new Date(System.currentTimeMillis());
        }

        if (localToDate == null) {
            localToDate = new Date(System.currentTimeMillis());
        }

        if (utcFromDate == null) {
            utcFromDate = new Date(System.currentTimeMillis());
        }

        if (utcToDate == null) {
            utcToDate = new Date(System.currentTimeMillis());
        }

        long localFromMillis = localFromDate.getTime();
        long localToMillis = localToDate.getTime();
        long utcFromMillis = utcFromDate.getTime();
        long utcToMillis = utcToDate.getTime();

        // Both ends are inclusive. The result is null when mGames is empty, and otherwise a list,
        // possibly empty, that setEvents can change.
        ArrayList<Game> dailyGames = null;

        if (mGames != null && mGames.size() > 0) {

            dailyGames = new ArrayList<>();

            for (Game game : mGames) {
                if (game.isTBDGame()) {
                    if (game.getDateInMilliseconds() >= utcFromMillis && game.getDateInMilliseconds() <= utcToMillis) {

                        dailyGames.add(game);
                    }
                } else {
                    if (game.getDateInMilliseconds() >= localFromMillis && game.getDateInMilliseconds() <= localToMillis) {

                        dailyGames.add(game);
                    }
                }
            }
        }


        return dailyGames;
    }

    /**
     * Changes the field and the layout together; the layout must already exist, because
     * mMonthLayout is only assigned in onCreateView.
     */
    private void populateDay(Day day) {

        mSelectedDay = day;
        mMonthLayout.setSelectedDay(mSelectedDay);

    }

    private void sendBroadcast(Day day) {
        if (day == null)
            return;

        // The Day travels as a parcelable extra, so each receiver gets its own copy rather than
        // this instance.
        Intent broadcastDayChanged = new Intent(DAY_CLICKED_ACTION);
        broadcastDayChanged.putExtra("day", day);

        if (getActivity() != null) {
            getActivity().sendBroadcast(broadcastDayChanged);
        }
    }

    private void selectDay(CalendarDayItem day) {
        selectDay(day, true);
    }

    /**
     * Only Day instances are handled. If a different day is selected, the old one is cleared and
     * pushed to the layout first, then the new one. populateDay overwrites mSelectedDay on each
     * call, so this order leaves the new day stored.
     */
    private void selectDay(CalendarDayItem day, boolean sendBroadcast) {
        if (day instanceof Day) {

            if (!day.equals(mSelectedDay)) {
                if (mSelectedDay != null) {
                    mSelectedDay.setSelected(false);
                    populateDay(mSelectedDay);
                }

                mSelectedDay = (Day) day;
                mSelectedDay.setSelected(true);

                populateDay(mSelectedDay);
            }

            // The broadcast goes out even when the day did not change; when the sender receives
            // its own broadcast, the day matches mSelectedDay and only a call with false follows.
            if (sendBroadcast) {
                sendBroadcast(mSelectedDay);
            }
        }
    }
}
