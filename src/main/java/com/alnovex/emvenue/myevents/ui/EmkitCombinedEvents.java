/*
 * Shows the venue's upcoming events either as a month calendar with a per-day list or as a month
 * list split into day sections, and lets the user open an event's details or add it to the device
 * calendar. Loading starts in getCalendarEvents: it checks permission, reads the device calendar
 * into the static lists, then takes the cached event list or fetches it. postEventSuccess and
 * manipulateEventList then sort the events and flag those already added, and eventSeparation
 * groups them by a "year-month" key. Rendering goes through updateCalendar in calendar mode or
 * prepareRecyclerAdapter in list mode. Both read the shared currentMonth, gamesGroupByMonth and
 * isCalendarView state.
 */
package com.alnovex.emvenue.myevents.ui;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract.Events;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArrayMap;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.holder.GetEventsListNotifier;
import com.alnovex.emvenue.model.EmvenueEventList;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.emvenue.myevents.adapters.DayEventsAdapter;
import com.alnovex.emvenue.myevents.adapters.TournamentEventSectionAdapter;
import com.alnovex.emvenue.myevents.calendar.CalendarView;
import com.alnovex.emvenue.myevents.calendar.GamesByDateComparator;
import com.alnovex.emvenue.myevents.holder.EventClickNotifier;
import com.alnovex.emvenue.myevents.ui.fragments.EmkitEventDetailsFragment;
import com.alnovex.emvenue.myevents.utils.EmkitPermissionsActivity;
import com.alnovex.emvenue.myevents.utils.Utility;
import com.alnovex.emvenue.utils.VenueAPIService;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.lanmefen.utils.utils.VzCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class EmkitCombinedEvents extends FragmentActivity   implements EventClickNotifier {

    /**
     * Filled by readCalendarEvent from the device calendar; rows are appended in the same loop
     * step, so index j in eventIdList matches index j in nameOfEvent, which manipulateEventList
     * relies on. Being static, they are shared by every instance of this activity.
     */
    public static ArrayList<String> nameOfEvent = new ArrayList();
    public static ArrayList<String> startDates = new ArrayList();
    public static ArrayList<String> endDates = new ArrayList();
    public static ArrayList<String> descriptions = new ArrayList();
    public static ArrayList<String> eventIdList = new ArrayList();

    private CalendarView calendarView;
    RecyclerView list;
    private DayEventsAdapter adapter;
    /**
     * Month being displayed; handlers set its day to 1 before changing the month, so the stored
     * day exists in whichever month follows.
     */
    private VzCalendar currentMonth;
    /**
     * Events keyed by start year and 1-based month without zero padding, e.g. month field 2 gives
     * a key ending in "-3"; rebuilt wholesale by eventSeparation.
     */
    private ArrayMap<String, List<EmvenueEvents>> gamesGroupByMonth;
    private List<EmvenueEvents> currentMonthGames;
    public TextView headerTitle;
    ImageView backImage;
    ImageView calendarSwitcher;
    public TextView monthNameTextView;
    public RelativeLayout headerLayout;
    public RelativeLayout calendarLayout;
    ProgressBar progressBar;
    FrameLayout frameLayout;
    public RelativeLayout calendarHeader;
    View view;
    TextView selectedDay;
    public TextView noEventsText;

    TournamentEventSectionAdapter mAdapter;
    List<EmvenueEvents> eventListItems = new ArrayList<>();
    List<EmvenueEvents> eventsList;
    List<EmvenueEvents> selectedDayGames;
    /**
     * True in calendar mode and false in list mode; eventBackPressed uses it to decide whether the
     * calendar is shown again after the details page closes.
     */
    boolean isDetailsPageFromListView = true;
    boolean isActivityFirstTimeLoad = false;
    /**
     * year and month (zero-based) cache the last month rendered by updateCalendar or
     * prepareRecyclerAdapter; the next/previous buttons step from these values.
     */
    int year = 0;
    int month = 0;
    /**
     * Together with isCalendarView, this decides whether eventSeparation renders the calendar or
     * the sectioned list.
     */
    boolean isFirstTimeLoad = true;
    /**
     * Toggled by viewManipulation; it also tells addEventToCalendar which in-memory list to flag
     * after an insert.
     */
    boolean isCalendarView = true;

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            int id = v.getId();
            // In calendar mode the handler only pages the CalendarView, whose month callback then
            // re-renders; in list mode it rebuilds the sections directly for the new month.
            if (id == R.id.bulls_schedule_next_month) {

                // The target month is built from the cached year and month of the last render, not
                // from currentMonth's current fields.
                currentMonth.set(Calendar.DAY_OF_MONTH, 1);
                currentMonth.set(Calendar.MONTH, month + 1);
                currentMonth.set(Calendar.YEAR, year);
                if (calendarView.getVisibility() == View.VISIBLE) {
                    // The screen index stays within 0 to getScreenCount() - 1, so paging stops at
                    // the last month screen.
                    if (calendarView.getCurrentScreen() < (calendarView
                            .getScreenCount() - 1)) {
                        calendarView.setCurrentScreen(
                                calendarView.getCurrentScreen() + 1, true);
                    }
                } else {

                    // In list mode the calendar stays hidden; prepareRecyclerAdapter reads the
                    // month just written into currentMonth.
                    prepareRecyclerAdapter();
                    calendarView.setVisibility(View.GONE);

                }

            } else if (id == R.id.bulls_schedule_prev_month) {

                currentMonth.set(Calendar.DAY_OF_MONTH, 1);
                currentMonth.set(Calendar.MONTH, month - 1);
                currentMonth.set(Calendar.YEAR, year);
                if (calendarView.getVisibility() == View.VISIBLE) {
                    if (calendarView.getCurrentScreen() > 0) {
                        calendarView.setCurrentScreen(
                                calendarView.getCurrentScreen() - 1, true);
                    }
                } else {

                    prepareRecyclerAdapter();
                    calendarView.setVisibility(View.GONE);

                }
            }

        }

    };


    /**
     * Fired when the CalendarView changes month; it clears the day selection and its heading
     * before re-rendering, so no stale day list remains.
     */
    private CalendarView.OnSelectedMonth onSelectedMonth =
            new CalendarView.OnSelectedMonth() {
                @Override
                public void selectedMonth(int year, int month) {
                    calendarView.discardClickedDay();
                    currentMonth.set(Calendar.DAY_OF_MONTH, 1);
                    // The callback's month is 1-based while the Calendar field is 0-based, e.g. 3
                    // becomes 2.
                    currentMonth.set(Calendar.MONTH, month - 1);
                    currentMonth.set(Calendar.YEAR, year);
                    selectedDay.setText("");
                    updateCalendar();
                }
            };

    /**
     * The arguments are ignored; updateList reads the selected day back from
     * calendarView.getSelectedDay().
     */
    private CalendarView.OnSelectedDay onSelectedDay =
            new CalendarView.OnSelectedDay() {
                @Override
                public void selectedDay(int year, int month, int day) {
                    updateList();
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Views are bound, colored and wired before getCalendarEvents runs last, because its
        // callbacks write to the progress bar, list and heading.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emkit_combinedevents_layout);

        currentMonth = new VzCalendar();
        calendarView = (CalendarView) findViewById(R.id.schedule_calendar);
        calendarView.setOnSelectedMonth(onSelectedMonth);
        calendarView.setOnSelectedDay(onSelectedDay);

        list = (RecyclerView) findViewById(R.id.event_schedule_list);
        selectedDay = (TextView) findViewById(R.id.day_text);
        list.setLayoutManager(new LinearLayoutManager(this));

        headerTitle = (TextView) findViewById(R.id.title_textview);
        backImage = (ImageView) findViewById(R.id.emv_screen_back_image);

        View nextMonth = findViewById(R.id.bulls_schedule_next_month);
        View prevMonth = findViewById(R.id.bulls_schedule_prev_month);
        calendarSwitcher = (ImageView) findViewById(R.id.list_switcher);

        monthNameTextView = (TextView) findViewById(R.id.monthname_text);
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        calendarLayout = (RelativeLayout) findViewById(R.id.calanderlayout);

        noEventsText = (TextView) findViewById(R.id.no_events_text);
        calendarHeader = (RelativeLayout) findViewById(R.id.calander_header);
        isActivityFirstTimeLoad = true;
        headerLayout = (RelativeLayout) findViewById(R.id.header_layout);

        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        headerTitle.setText(getResources().getString(R.string.emkit_combined_events_title));
        // The month label starts at the current month, matching the new VzCalendar in
        // currentMonth.
        monthNameTextView.setText(setMonthText(new VzCalendar()));

        // Header colors are applied only when the config gives non-empty strings; each must be a
        // format Color.parseColor accepts, such as "#RRGGBB".
        if(EmkitInitMaster.getInstance(this).getAppearanceConfig()!=null) {
            EmkitAppearanceConfig config = EmkitInitMaster.getInstance(this).getAppearanceConfig();
            if(config.getPrimaryColor()!= null && config.getPrimaryColor().length()>0){
                headerLayout.setBackgroundColor(Color.parseColor(config.getPrimaryColor()));
                calendarHeader.setBackgroundColor(Color.parseColor(config.getPrimaryColor()));
            }
            if(config.getPrimaryTextColor()!=null && config.getPrimaryTextColor().length()>0){
                headerTitle.setTextColor(Color.parseColor(config.getPrimaryTextColor()));
            }
        }
        view = (View)findViewById(R.id.view);
        // The next/previous buttons are wired only if the layout contains them.
        if (nextMonth != null) {
            nextMonth.setOnClickListener(onClickListener);
        }

        if (prevMonth != null) {
            prevMonth.setOnClickListener(onClickListener);
        }

        backImage.setOnClickListener(v -> {

            eventBackPressed();

        });

        // The switcher resets the month label to today's month before swapping between calendar
        // and list modes.
        calendarSwitcher.setOnClickListener(view -> {

            VzCalendar calendar = new VzCalendar();
            monthNameTextView.setText(setMonthText(calendar));
            viewManipulation();

        });

        getCalendarEvents();

    }

    private void eventSeparation() {

        // Nothing is grouped or rendered when there are no events.
        if (eventListItems != null && eventListItems.size() > 0) {
            ArrayMap<String, List<EmvenueEvents>> monthGamesMap = new ArrayMap<>();
            EmvenueEvents event;
            for (int i = 0; i < eventListItems.size(); i++) {

                event = eventListItems.get(i);
                // An event whose start date fails to parse is skipped, so the remaining events are
                // still grouped.
                try {
                    VzCalendar calendar =
                            new VzCalendar("yyyy-MM-dd HH:mm:ss", event.getEventStartDate());

                    // The key is built the same way as in updateCalendar and
                    // prepareRecyclerAdapter, so lookups there match; MONTH is 0-based, hence + 1.
                    String key = calendar.get(VzCalendar.YEAR) + "-"
                            + (calendar.get(VzCalendar.MONTH) + 1);
                    List<EmvenueEvents> list = monthGamesMap.get(key);
                    if (list == null) {
                        list = new ArrayList<EmvenueEvents>();
                        monthGamesMap.put(key, list);
                    }
                    list.add(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            gamesGroupByMonth = monthGamesMap;
            // The first load in calendar mode renders the calendar; any other case renders the
            // month's sectioned list.
            if (isFirstTimeLoad && isCalendarView) {
                updateCalendar();
            } else {
                prepareRecyclerAdapter();
            }
        }

    }

    private String getStartDate() {
        // Today's date with a literal 00:00:00 time in the pattern, i.e. midnight; sent as the
        // API's startDate.
        VzCalendar calendar = new VzCalendar();
        return calendar.toString("MM/dd/yyyy 00:00:00");

    }

    private String getEndDate() {
        // Moves eleven months ahead, then to that month's last day via getActualMaximum; the time
        // of day stays the current time.
        VzCalendar calendar = new VzCalendar();
        calendar.add(Calendar.MONTH, 11);
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, max);
        return calendar.toString("MM/dd/yyyy HH:mm:ss");

    }

    private void getEventsData() {

        // The process-wide cached list is used when present, so reopening or returning to the
        // screen avoids a network call.
        EmvenueEventList eventListResponse = EmvenueMaster.getInstance(this).getVenueAllEventList();

        if (eventListResponse != null) {

            postEventSuccess(eventListResponse);

        } else {


            VenueAPIService venueAPIService = new VenueAPIService(this);
            HashMap<String, String> keyData = new HashMap<>();
            // Requests the first page of up to 100 events in the categories from the string
            // resource, with empty tag and stop-date filters.
            keyData.put("categoryIds", getString(R.string.emvenue_grouped_events_categories));
            keyData.put("tagIds", "");
            keyData.put("startDate", getStartDate());
            keyData.put("stopDate", "");
            keyData.put("page", "1");
            keyData.put("size", "100");

            venueAPIService.getEventsListForAllTournament(keyData, new GetEventsListNotifier() {

                @Override
                public void onEventsListSuccess(EmvenueEventList eventListResponse) {

                    postEventSuccess(eventListResponse);
                }

                @Override
                public void onEventsListFailure() {

                    // On failure only the spinner is hidden; the screen keeps whatever it showed.
                    progressBar.setVisibility(View.GONE);

                }
            });
        }
    }

    private void postEventSuccess(EmvenueEventList eventListResponse) {

        if (eventListResponse != null) {
            // Caches the response so later getEventsData calls, e.g. after closing the details
            // page, reuse it.
            EmvenueMaster.getInstance(this).setVenueAllEventList(eventListResponse);

            eventsList = eventListResponse.getEventList();
            manipulateEventList();

        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Sort list by Date
     */
    private void SortByDate(List<EmvenueEvents> eventList) {

        // Start dates are compared as strings; for "yyyy-MM-dd HH:mm:ss" text this matches
        // chronological order. A null start date makes compare throw NullPointerException.
        Collections.sort(eventList, new Comparator<EmvenueEvents>() {
            public int compare(EmvenueEvents o1, EmvenueEvents o2) {
                return o1.getEventStartDate().compareTo(o2.getEventStartDate());
            }
        });
    }

    private void updateCalendar() {
        year = currentMonth.get(VzCalendar.YEAR);
        month = currentMonth.get(VzCalendar.MONTH);
        String month_name = currentMonth.getDisplayName(VzCalendar.MONTH, VzCalendar.LONG,
                Locale.getDefault());
        monthNameTextView.setText(month_name);
        String key = year + "-" + (month + 1);

        if (gamesGroupByMonth != null) {
            // currentMonthGames is kept for updateList, which filters it again when another day is
            // tapped.
            currentMonthGames = gamesGroupByMonth.get(key);

            selectedDayGames = new ArrayList<EmvenueEvents>();

            // 32 slots let day-of-month values 1 to 31 index directly; slot 0 stays unused.
            int eventsForDay[] = new int[32];

            if (currentMonthGames != null) {
                if (currentMonthGames.size() > 0) {

                    // Sorting here also orders the lists held in gamesGroupByMonth, because the
                    // same list object is sorted in place.
                    Collections.sort(currentMonthGames, new GamesByDateComparator());

                    int day = 0;
                    for (EmvenueEvents event : currentMonthGames) {
                        day = getDayOfMonthDateInLocalTimeZone(event);

                        // A value of 1 only flags that a day has events; it is not a count.
                        eventsForDay[day] = 1;
                        // Events already on the calendar's selected day fill the day list at once,
                        // without waiting for a tap.
                        if (day == calendarView.getSelectedDay()) {
                            selectedDayGames.add(event);
                        }

                    }

                    // Counters are pushed with a 1-based month; for a month without events this
                    // call is skipped, and the day list is left empty.
                    calendarView.setEventCounter(year, month + 1, eventsForDay);

                }
            }

            getSelectedDate(selectedDayGames);

            adapter = new DayEventsAdapter(this, selectedDayGames);
            list.setAdapter(adapter);
        }
        // The spinner is hidden even if no grouping exists yet.
        progressBar.setVisibility(View.GONE);
    }


    private int getDayOfMonthDateInLocalTimeZone(EmvenueEvents event) {
        int day = 0;
        // The same "yyyy-MM-dd HH:mm:ss" pattern as eventSeparation, so day numbers agree with the
        // month grouping.
        VzCalendar calendar =
                new VzCalendar("yyyy-MM-dd HH:mm:ss", event.getEventStartDate());
        day = calendar.get(Calendar.DAY_OF_MONTH);

        return day;
    }

    private void updateList() {


        if (currentMonthGames != null) {
            if (currentMonthGames.size() > 0) {
                // Only the tapped day's events are kept; a month without events leaves the
                // previous list untouched.
                selectedDayGames = new ArrayList<>();

                for (EmvenueEvents event : currentMonthGames) {

                    if (getDayOfMonthDateInLocalTimeZone(event) == calendarView.getSelectedDay()) {
                        selectedDayGames.add(event);
                    } else {

                        // The heading is cleared whenever some event of the month falls on another
                        // day; getSelectedDate below refills it if at least one event matched, so
                        // it ends blank only when the day has none.
                        selectedDay.setText("");

                    }
                }
                getSelectedDate(selectedDayGames);
                adapter = new DayEventsAdapter(this, selectedDayGames);
                list.setAdapter(adapter);
                list.setVisibility(View.VISIBLE);
            }
        }
    }

    private void getSelectedDate(List<EmvenueEvents> eventList) {

        // For a null or empty list the heading keeps its current text.
        if (eventList != null && eventList.size()>0) {
            // The heading comes from the first event's start, parsed with "yyyy-MM-dd hh:mm", and
            // produces text like "FRIDAY | MARCH 7".
            VzCalendar calendar = new VzCalendar("yyyy-MM-dd hh:mm",
                    eventList.get(0).getEventStartDate());
            String month_name = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG,
                    Locale.getDefault());
            String day_name = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG,
                    Locale.getDefault());
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            selectedDay.setText(day_name.toUpperCase() + " | " + month_name.toUpperCase() + " "
                    + dayOfMonth);
        }

    }

    /**
     * Same ordering as the List overload; Java picks this overload only when the argument's static
     * type is ArrayList.
     */
    private void SortByDate(ArrayList<EmvenueEvents> gameList) {

        Collections.sort(gameList, new Comparator<EmvenueEvents>() {
            public int compare(EmvenueEvents o1, EmvenueEvents o2) {
                return o1.getEventStartDate().compareTo(o2.getEventStartDate());
            }
        });
    }

    private void prepareRecyclerAdapter() {
        // A LinkedHashMap keeps sections in insertion order, so with the month sorted first,
        // sections appear day by day in time order.
        LinkedHashMap<String, List<EmvenueEvents>> sectionedGames = new LinkedHashMap<>();
        year = currentMonth.get(Calendar.YEAR);
        month = currentMonth.get(Calendar.MONTH);
        String month_name = currentMonth.getDisplayName(Calendar.MONTH, Calendar.LONG,
                Locale.getDefault());
        monthNameTextView.setText(month_name);
        String key = year + "-" + (month + 1);

        if (gamesGroupByMonth != null && gamesGroupByMonth.size() > 0) {
            ArrayList<EmvenueEvents> gameList;
            for (int i = 0; i < gamesGroupByMonth.size(); i++) {

                // Map keys are unique, so the matching body runs at most once per call.
                if (gamesGroupByMonth.keyAt(i).equalsIgnoreCase(key)) {
                    SortByDate(gamesGroupByMonth.get(key));
                    // A parse failure stops sectioning the rest of the month, but sections built
                    // so far are still shown.
                    try {
                        EmvenueEvents event;
                        for (int j = 0; j < gamesGroupByMonth.get(key).size(); j++) {
                            event = gamesGroupByMonth.get(key).get(j);
                            // The start date is parsed in the device's default time zone, so
                            // section days follow local time.
                            VzCalendar calendar = new VzCalendar("yyyy-MM-dd hh:mm",
                                    event.getEventStartDate(), TimeZone.getDefault());
                            String date_month_name = calendar.getDisplayName(Calendar.MONTH,
                                    Calendar.LONG, Locale.getDefault());
                            String day_name = calendar.getDisplayName(Calendar.DAY_OF_WEEK,
                                    Calendar.LONG, Locale.getDefault());
                            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                            String section = day_name.toUpperCase() + " | "
                                    + date_month_name.toUpperCase() + " " + dayOfMonth;
                            // Every value put in this map is an ArrayList, so the cast holds.
                            gameList = (ArrayList<EmvenueEvents>) sectionedGames.get(section);

                            if (gameList == null) {
                                gameList = new ArrayList<EmvenueEvents>();
                                sectionedGames.put(section, gameList);
                            }
                            gameList.add(event);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (sectionedGames.size() > 0) {
                mAdapter = new TournamentEventSectionAdapter(this, sectionedGames,1);
                LinearLayoutManager linearLayoutManager = new
                        LinearLayoutManager(getApplicationContext());
                // A fresh layout manager and animator are set each time the sectioned adapter
                // replaces the day adapter on the shared RecyclerView.
                list.setLayoutManager(linearLayoutManager);
                list.setItemAnimator(new DefaultItemAnimator());
                list.setAdapter(mAdapter);
                noEventsText.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);
            } else {
                // A month with no matching key shows the empty text instead of the list.
                noEventsText.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
            }
        } else {

            noEventsText.setVisibility(View.VISIBLE);

            list.setVisibility(View.GONE);

        }

        progressBar.setVisibility(View.GONE);
    }

    private void viewManipulation() {

        // Both flags are switched before rendering, so the render and later addEventToCalendar
        // calls see the new mode.
        if (calendarView.getVisibility() == View.VISIBLE) {
            isDetailsPageFromListView = false;
            isCalendarView = false;
            prepareRecyclerAdapter();
            calendarView.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the heading's space in the layout.
            selectedDay.setVisibility(View.INVISIBLE);
            calendarSwitcher.setImageResource(R.drawable.event_calendar_icon);
            view.setVisibility(View.GONE);
            if(mAdapter!=null)
                mAdapter.notifyDataSetChanged();

        } else {
            isDetailsPageFromListView = true;
            isCalendarView = true;
            updateCalendar();
            calendarView.setVisibility(View.VISIBLE);
            selectedDay.setVisibility(View.VISIBLE);
            calendarSwitcher.setImageResource(R.drawable.event_list_icon);
            noEventsText.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
            if(adapter!=null)
                adapter.notifyDataSetChanged();

        }
    }


    @Override
    public void onEventClickSuccess(EmvenueEvents event, boolean showDetails) {

        // When showDetails is true, the calendar area is hidden and an EmkitEventDetailsFragment
        // is added into frameLayout with the event as a Serializable under "eventDetails". When it
        // is false, the add-to-calendar dialog is shown instead.
        if (showDetails) {
            if (event != null) {

                calendarLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                // The back icon becomes a close icon; eventBackPressed restores it when the
                // details page closes.
                backImage.setImageResource(R.drawable.icon_close);

                EmkitEventDetailsFragment emkitEventDetailsFragment;
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                emkitEventDetailsFragment = new EmkitEventDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("eventDetails", event);
                emkitEventDetailsFragment.setArguments(bundle);
                ft.add(R.id.frameLayout, emkitEventDetailsFragment);
                ft.commit();

            }
        } else {
            addToCalendarAlertDialog(event);
        }

    }

    private String setMonthText(VzCalendar calendar) {
        return calendar.getDisplayName(Calendar.MONTH, Calendar.LONG,
                Locale.getDefault());
    }

    /**
     * Without permission, the permission screen is launched and this event is not inserted; the
     * user must ask again. Only the first begin and end strings are used, and any exception, such
     * as an empty array or a refused insert, is caught and printed.
     */
    public void addToCalendar(Context _context,
                              String eventId, String name, String location,
                              String[] strBeginDates, String[] strEndDates) {

        if (!verifyCalendarPermission()) {
            startPermissionActivity("event", 3);
        } else {
            try {


                String strBeginDate = strBeginDates[0];
                String strEndDate = strEndDates[0];

                addEventToCalendar(_context, eventId, name, location,
                        strBeginDate, strEndDate);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Request code 100 is what onActivityResult checks to retry loading; "from" and "type" are
     * passed to the permission screen unchanged.
     */
    public void startPermissionActivity(String where, int necessaryPermissions) {
        Intent intent = new Intent(EmkitCombinedEvents.this, EmkitPermissionsActivity.class);
        Bundle extra = new Bundle();
        extra.putString("from", where);
        extra.putInt("type", necessaryPermissions);
        intent.putExtras(extra);
        startActivityForResult(intent, 100);
    }

    public void addEventToCalendar(Context _context, String eventId,
                                   String name, String address, String strBeginDate, String strEndDate) {
        // Both strings must be in "yyyy-MM-dd HH:mm:ss" form, the venue's start/end format.
        Long startTime = convertToMilliSeconds(strBeginDate);
        Long endTime = convertToMilliSeconds(strEndDate);
        TimeZone timeZone = TimeZone.getDefault();

        ContentResolver cr = EmkitCombinedEvents.this.getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put(Events.DTSTART, startTime);
        cv.put(Events.DTEND, endTime);
        cv.put(Events.TITLE,  name);
        cv.put(Events.EVENT_LOCATION,  address);
        cv.put(Events.CALENDAR_ID, Utility.getCalendarId(_context));
        cv.put(Events.EVENT_TIMEZONE, timeZone.getID());
        // The venue event id is stored as the row's _ID, which readCalendarEvent later reads back
        // so manipulateEventList can flag the event as already added.
        cv.put(Events._ID, eventId);
        // Without WRITE_CALENDAR permission, the provider insert throws SecurityException, which
        // addToCalendar catches before the flags or toast below.
        cr.insert(Events.CONTENT_URI, cv);

        if (ActivityCompat.checkSelfPermission(_context, Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {

            return;
        }

       // Calendar mode flags the entry in the day list; list mode flags it in eventsList, which
       // backs the sections. Only the first id match is flagged, and its adapter is refreshed.
       if(isCalendarView) {
           for (int i = 0; i < selectedDayGames.size(); i++) {
               if (selectedDayGames.get(i).getEventId().equalsIgnoreCase(eventId)) {
                   selectedDayGames.get(i).setAddedToCalendar(true);
                   adapter.notifyDataSetChanged();
                   break;
               }
           }
       }
       else{
           for(int i=0; i<eventsList.size(); i++){
               if(eventsList.get(i).getEventId().equalsIgnoreCase(eventId)){
                   eventsList.get(i).setAddedToCalendar(true);
                   mAdapter.notifyDataSetChanged();
                   break;
               }
           }
       }

        Toast.makeText(this, "Event Added successfully", Toast.LENGTH_SHORT).show();

    }
    private Long convertToMilliSeconds(String dateTime) {

        // The time is parsed in the default zone, matching the EVENT_TIMEZONE written with it.
        VzCalendar calendar = new VzCalendar("yyyy-MM-dd HH:mm:ss", dateTime, TimeZone.getDefault());

        return calendar.getTimeInMillis();
    }


    @Override
    public void onBackPressed() {

        // Back first closes an open details page and only finishes the activity when none is
        // shown.
        eventBackPressed();
    }

    public void eventBackPressed(){

        if (frameLayout.getVisibility() == View.VISIBLE) {
            // The in-memory list is re-flagged and regrouped, so an event added from the details
            // page shows as added; without a list, loading restarts.
            if (eventsList != null) {
                manipulateEventList();
            } else {

                getCalendarEvents();
            }
            backImage.setImageResource(R.drawable.emkit_screen_back);
            frameLayout.setVisibility(View.GONE);
            calendarLayout.setVisibility(View.VISIBLE);
            // The calendar's visibility is restored to match the mode that was active before the
            // details opened.
            if (!isDetailsPageFromListView)
                calendarView.setVisibility(View.GONE);
            else
                calendarView.setVisibility(View.VISIBLE);
        } else {
            finish();
        }

    }

    void addToCalendarAlertDialog(EmvenueEvents event) {

        // Prompt the user for verification

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(EmkitCombinedEvents.this);

        // An event already added gets an OK-only notice; otherwise a Yes/No prompt appears, and
        // Yes inserts it.
        if (event.isAddedToCalendar()) {
            alertDialog.setMessage(getResources().getString(R.string.emkit_adddedto_calendar))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.emvenue_ok_text), (dialog, id) -> dialog.dismiss());
        } else {
            alertDialog.setMessage(getResources().getString(R.string.emvenue_addtocalendar_alert_desc1)
                    + "\n" + event.getEventTitle() + "\n" + getResources().getString(R.string.emvenue_addtocalendar_alert_desc2))
                    .setCancelable(false)
                    .setPositiveButton("Yes", (dialog, id) -> {

                        // The flag is checked again when Yes is pressed, so a second insert is
                        // skipped if the event was flagged meanwhile.
                        if (!event.isAddedToCalendar()) {
                            // The short description is passed as the calendar entry's location.
                            addToCalendar(EmkitCombinedEvents.this, event.getEventId(), event.getEventTitle(), event.getEventShortDescription(),
                                    new String[]{event.getEventStartDate()}, new String[]{event.getEventEndDate()});
                        }

                        dialog.dismiss();
                    })

                    .setNegativeButton("No", (dialog, id) -> dialog.dismiss());
        }
        AlertDialog alert = alertDialog.create();
        alert.setTitle(getResources().getString(R.string.emvenue_addtocalendar_alert_title));
        alert.show();
    }

    /**
     * Loads every event in the device calendar into the static lists. Only the ids and titles are
     * used afterwards, to mark events that were already added.
     */
    private ArrayList<String> readCalendarEvent(Context context) {

        // Queries every event row of the calendar provider, with no filter or sort order.
        Cursor cursor = context.getContentResolver()
                .query(
                        Uri.parse("content://com.android.calendar/events"),
                        new String[]{"_id", "title", "description",
                                "dtstart", "dtend", "eventLocation"}, null,
                        null, null);
        // The loop reads exactly getCount() rows, advancing with moveToNext after each.
        cursor.moveToFirst();

        int CNT = cursor.getCount();
        nameOfEvent.clear();
        startDates.clear();
        endDates.clear();
        descriptions.clear();
        eventIdList.clear();

        String[] names = new String[CNT];
        for (int i = 0; i < CNT; i++) {
            eventIdList.add(cursor.getString(0));
            nameOfEvent.add(cursor.getString(1));
            // A row whose dtstart is null or not numeric makes parseLong throw; getCalendarEvents
            // catches it, and getEventsData is then not reached.
            startDates.add(getDate(Long.parseLong(cursor.getString(3))));
            descriptions.add(cursor.getString(2));
            names[i] = cursor.getString(1);
            cursor.moveToNext();
        }

        return eventIdList;
    }

    private String getDate(long milliSeconds) {
        VzCalendar calendar = new VzCalendar();
        calendar.setTimeInMillis(milliSeconds);
        // Formats provider milliseconds as local "dd/MM/yyyy hh:mm:ss a" with a 12-hour clock.
        return calendar.toString("dd/MM/yyyy hh:mm:ss a");
    }

    public boolean verifyCalendarPermission() {
        // Before API 23, permissions are granted at install time, so no runtime check is needed.
        if (android.os.Build.VERSION.SDK_INT < 23) {
            return true;
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {

            return false;
        }

        return true;
    }

     void getCalendarEvents() {
        // Loading always passes through here: without permission the permission screen opens, and
        // onActivityResult calls back in on return.
        if (!verifyCalendarPermission()) {
            startPermissionActivity("event", 3);
        } else try {

            progressBar.setVisibility(View.VISIBLE);

            // The returned list is the same static eventIdList that readCalendarEvent filled.
            eventIdList = readCalendarEvent(this);

            getEventsData();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_REFUSED for request 100 retries loading. A refusal, or any
        // other request code, shows a toast and closes the screen.
        if ((requestCode == 100) && (resultCode != EmkitPermissionsActivity.RESULT_REFUSED)) {
            getCalendarEvents();
        } else {
            Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Sorts the events, flags those already added to the device calendar, and then groups them by
     * month.
     */
    private void manipulateEventList() {

        if (eventsList != null && eventsList.size()>0) {

            // eventListItems refers to the same list as eventsList, so sorting reorders both and
            // flags set on eventsList are visible to eventSeparation.
            eventListItems = eventsList;
            SortByDate(eventListItems);
            // Mark events that already exist in the device calendar
            for (int j = 0; j < eventIdList.size(); j++) {
                for (int i = 0; i < eventsList.size(); i++) {
                    // Ids are matched case-insensitively, in the same way as in
                    // addEventToCalendar; the row's title must be the event's, as that method
                    // wrote it.
                    if (eventIdList.size()>0 && eventIdList.get(j).equalsIgnoreCase(eventsList.get(i).getEventId()) && Objects.equals(nameOfEvent.get(j), eventsList.get(i).getEventTitle())) {
                        // An event is flagged only when both the id and the title match a calendar
                        // row at the same index j.
                        eventsList.get(i).setAddedToCalendar(true);
                    }
                }

            }
            eventSeparation();

        }
        else {

            // An empty or missing list only hides the spinner; nothing is grouped or rendered.
            progressBar.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onResume() {
        // Nothing is reloaded on resume; data refresh happens only through getCalendarEvents and
        // eventBackPressed.
        super.onResume();
    }
}
