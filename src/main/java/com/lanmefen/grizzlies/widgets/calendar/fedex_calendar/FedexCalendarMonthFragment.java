/*
 * Builds one month page as a seven-column GridLayout of square day cells and rebuilds it whenever
 * the events or the selected day change. newInstance packs month, year, events and selected day
 * into arguments, which onCreate unpacks; onCreateView makes the empty grid and onViewCreated
 * fills it through init. A tap stores the day, broadcasts it under the shared action and under
 * this page's own action, and redraws. Every page that is resumed at that moment hears the shared
 * action and redraws with the new day marked.
 */
package com.lanmefen.grizzlies.widgets.calendar.fedex_calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.venue.VenueEvent;
import com.lanmefen.grizzlies.widgets.calendar.CalendarMonthFragment;
import com.lanmefen.grizzlies.widgets.calendar.models.FedexDay;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * One month page of the arena calendar: a grid of the month's days (weeks from Sunday), each day
 * holding the events that start on it; a selected day is shared with the other pages by the same
 * broadcast the team calendar uses, and with the calendar screen by this page's own.
 */
public class FedexCalendarMonthFragment extends Fragment {
    /**
     * This page never listens for it; it is sent right after the shared broadcast, carrying the
     * same "day" extra.
     */
    public static final String DAY_CLICKED_ACTION = "com.lanmefen.grizzlies.widgets.calendar.FedexCalendarMonthFragment.DAY_CLICKED_ACTION";
    private static final String KEY_EVENTS_LIST = "events_list";
    private static final String KEY_MONTH = "month";
    private static final String KEY_YEAR = "year";
    private static final String KEY_SELECTED_DAY = "selected_day";

    private GridLayout mGrid;
    /**
     * Starts empty so init and eventsOn work before any events arrive; onCreate replaces it only
     * when the arguments hold a list.
     */
    private ArrayList<VenueEvent> mEvents = new ArrayList<>();
    /**
     * Month as Calendar.MONTH counts it, from 0 for January, since it is passed straight to
     * calendar.set and compared with Calendar.MONTH.
     */
    private int mMonth;
    private int mYear;
    private FedexDay mSelectedDay;

    public static FedexCalendarMonthFragment newInstance(int month, int year, ArrayList<VenueEvent> events, FedexDay selectedDay) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_EVENTS_LIST, events);
        bundle.putInt(KEY_MONTH, month);
        bundle.putInt(KEY_YEAR, year);
        bundle.putParcelable(KEY_SELECTED_DAY, selectedDay);
        FedexCalendarMonthFragment fragment = new FedexCalendarMonthFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSelectedDay = getArguments().getParcelable(KEY_SELECTED_DAY);
            mMonth = getArguments().getInt(KEY_MONTH);
            mYear = getArguments().getInt(KEY_YEAR);
            ArrayList<VenueEvent> events = getArguments().getParcelableArrayList(KEY_EVENTS_LIST);
            if (events != null) {
                mEvents = events;
            }
        }
    }

    /**
     * Redraws with the day just broadcast by any page, this one included; an extra of another type
     * is ignored.
     */
    private final BroadcastReceiver mDayClickedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Object day = intent.getParcelableExtra("day");
            if (day instanceof FedexDay) {
                mSelectedDay = (FedexDay) day;
                init();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // Registered only while resumed and removed in onPause, so a page that is not resumed
            // when a day is tapped keeps its previous selection.
            getActivity().registerReceiver(mDayClickedReceiver, new IntentFilter(CalendarMonthFragment.DAY_CLICKED_ACTION));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            getActivity().unregisterReceiver(mDayClickedReceiver);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The grid is built in code; init returns early until it exists, so setEvents before the
        // view is created only updates the field.
        mGrid = new GridLayout(getContext());
        mGrid.setColumnCount(7);
        return mGrid;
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

    public void setEvents(ArrayList<VenueEvent> events) {
        // Stores a copy, so later changes to the caller's list do not reach this page; null clears
        // the events.
        mEvents = events != null ? new ArrayList<>(events) : new ArrayList<>();
        init();
    }

    private void init() {
        if (mGrid == null) {
            return;
        }
        mGrid.removeAllViews();
        // clear() drops the current time fields, so the calendar holds exactly midnight of the 1st
        // of the month.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear, mMonth, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this is the number of blank
        // cells before the 1st: a month starting on a Wednesday (4) gets 3.
        int firstWeekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // The real length of this month, e.g. 29 for February of a leap year.
        int daysInMonth = calendar.getActualMaximum(Calendar.DATE);
        // Cells are squares a seventh of the screen width; on a 1080-pixel-wide screen each is 154
        // by 154, the integer division dropping the rest.
        int width = getResources().getDisplayMetrics().widthPixels / 7;
        for (int i = 0; i < firstWeekDay; i++) {
            mGrid.addView(new View(getContext()), new GridLayout.LayoutParams(new ViewGroup.LayoutParams(width, width)));
        }
        for (int date = 1; date <= daysInMonth; date++) {
            final FedexDay day = new FedexDay(date, mMonth, mYear, eventsOn(date));
            // Marks the cell whose FedexDay equals the stored selection.
            day.setSelected(day.equals(mSelectedDay));
            TextView cell = new TextView(getContext());
            cell.setText(day.getDay());
            cell.setGravity(Gravity.CENTER);
            if (day.hasEvent()) {
                cell.setTextColor(ContextCompat.getColor(requireContext(), R.color.button_red));
            }
            if (day.isSelected()) {
                cell.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.calendar_selected_day));
            }
            // Each cell's listener captures its own FedexDay, with that date's events, for the
            // tap.
            cell.setOnClickListener(v -> selectDay(day));
            mGrid.addView(cell, new GridLayout.LayoutParams(new ViewGroup.LayoutParams(width, width)));
        }
    }

    private ArrayList<VenueEvent> eventsOn(int date) {
        ArrayList<VenueEvent> events = new ArrayList<>();
        for (VenueEvent event : mEvents) {
            Calendar start = event.getStartDateCalendar();
            // An event counts when its start falls on this year, month and date; events without a
            // start are skipped. Every event is checked for every date, so the work grows with
            // days times events.
            if (start != null && start.get(Calendar.YEAR) == mYear && start.get(Calendar.MONTH) == mMonth
                    && start.get(Calendar.DATE) == date) {
                events.add(event);
            }
        }
        return events;
    }

    private void selectDay(FedexDay day) {
        mSelectedDay = day;
        Intent broadcast = new Intent(CalendarMonthFragment.DAY_CLICKED_ACTION);
        broadcast.putExtra("day", day);
        requireActivity().sendBroadcast(broadcast);
        // A copy of the same intent with only the action changed, so both broadcasts carry the
        // same day.
        requireActivity().sendBroadcast(new Intent(broadcast).setAction(DAY_CLICKED_ACTION));
        // Redraws at once with the tapped day marked.
        init();
    }
}
