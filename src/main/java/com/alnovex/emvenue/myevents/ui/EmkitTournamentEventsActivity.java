/*
 * Shows a day-sectioned list of tournament events for the external event id passed in the
 * launching intent, marks the ones already in the device calendar, and lets the user add the
 * others. onCreate styles the header and calls getCalenderEvents. If WRITE_CALENDAR is granted,
 * that method reads the device calendar rows into the shared static lists; if not, it opens the
 * permission screen. The chain then runs getEventTagId, getEvents, postEventSuccess (which flags
 * calendar matches) and eventSeparation, which fills the adapter. Tag-id and event-list responses
 * are cached in the EmvenueMaster singleton and reused before any network call. Tapping an event
 * opens a details fragment or offers a calendar insert, and back closes the fragment and reloads.
 */
package com.alnovex.emvenue.myevents.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.holder.GetEventTagIdNotifier;
import com.alnovex.emvenue.holder.GetEventsListNotifier;
import com.alnovex.emvenue.model.EmvenueEventList;
import com.alnovex.emvenue.model.EmvenueEventTagIds;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.emvenue.myevents.adapters.TournamentEventSectionAdapter;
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
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Implements EventClickNotifier, and the section adapter is built with this activity, so taps on
 * list rows arrive in onEventClickSuccess.
 */
public class EmkitTournamentEventsActivity extends FragmentActivity implements EventClickNotifier {

    RecyclerView recyclerView;
    public RelativeLayout headerLayout, listLayout;
    public TextView headerTitle, eventNameTxt, noEventsText;
    ImageView backImage;
    View separatorView;
    TournamentEventSectionAdapter mAdapter;
    ProgressBar progressBar;
    AlertDialog alertDialog;
    /**
     * Last fetched event list; addEventToCalendar flags entries in it after an insert, and the
     * adapter is then told to redraw.
     */
    List<EmvenueEvents> eventsList;
    FrameLayout frameLayout;
    /**
     * External event id read from the intent; it is sent as the tag lookup key and used to resolve
     * the header title, and an empty value hides the title.
     */
    String eventTag = "";
    /**
     * Title resolved from eventTag; an empty title keeps eventNameTxt hidden, including when
     * eventBackPressed restores the list view.
     */
    String mEventName = "";
    /**
     * These static lists are parallel: index i in nameOfEvent, startDates, descriptions and
     * eventIdList all describe the same calendar row, which postEventSuccess relies on when it
     * pairs ids with titles. Being static, they are shared by every instance of this activity.
     */
    public static ArrayList<String> nameOfEvent = new ArrayList<>();
    public static ArrayList<String> startDates = new ArrayList<>();
    public static ArrayList<String> endDates = new ArrayList<>();
    public static ArrayList<String> descriptions = new ArrayList<>();
    public static ArrayList<String> eventIdList = new ArrayList<>();
    /**
     * onCreate sets this so the onResume that follows it does not start a second load; onResume
     * then clears it.
     */
    boolean isFirstTimeLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.emkit_tournamentevents_layout);
        if (getIntent() != null) {
            // The extra is cast straight to String; it becomes the tag used for both the tag-id
            // request and the title lookup.
            eventTag = (String) getIntent().getExtras().get("emExternalEventID");
        }

        headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
        separatorView = (View) findViewById(R.id.separatorview);
        headerTitle = (TextView) findViewById(R.id.title_textview);
        frameLayout = findViewById(R.id.frameLayout);

        recyclerView = findViewById(R.id.event_schedule_list);
        listLayout = (RelativeLayout) findViewById(R.id.listLayout);
        eventNameTxt = (TextView) findViewById(R.id.event_title);
        noEventsText = (TextView) findViewById(R.id.no_events_text);
        progressBar = findViewById(R.id.progressbar);
        // The spinner stays visible until postEventSuccess or one of the failure callbacks hides
        // it.
        progressBar.setVisibility(View.VISIBLE);
        isFirstTimeLoad = true;
        headerTitle.setText(getResources().getString(R.string.emkit_combined_events_title));
        backImage = (ImageView) findViewById(R.id.emv_screen_back_image);

        // Colours go through Color.parseColor, so they must be strings it accepts, such as
        // "#RRGGBB"; a null or empty value leaves the layout's own colours in place.
        if (EmkitInitMaster.getInstance(this).getAppearanceConfig() != null) {
            EmkitAppearanceConfig appearanceConfig = EmkitInitMaster.getInstance(this).getAppearanceConfig();
            if (appearanceConfig.getPrimaryColor() != null && appearanceConfig.getPrimaryColor().length() > 0) {
                headerLayout.setBackgroundColor(Color.parseColor(appearanceConfig.getPrimaryColor()));
                separatorView.setBackgroundColor(Color.parseColor(appearanceConfig.getPrimaryColor()));
            }
            if (appearanceConfig.getPrimaryTextColor() != null && appearanceConfig.getPrimaryTextColor().length() > 0) {
                headerTitle.setTextColor(Color.parseColor(appearanceConfig.getPrimaryTextColor()));
                eventNameTxt.setTextColor(Color.parseColor(appearanceConfig.getPrimaryTextColor()));
            }
        }


        // Starts the load chain; the back-image listener below is set only after this call
        // returns.
        getCalenderEvents();

        /* backPress listener*/
        backImage.setOnClickListener(v -> eventBackPressed());

    }

    /**
     * Sorts in place by comparing start-date strings. With zero-padded "yyyy-MM-dd HH:mm:ss"
     * values, as eventSeparation parses, text order equals time order; for example, month 09 sorts
     * before month 10 because '0' < '1'.
     */
    private void SortByDate(List<EmvenueEvents> events) {

        Collections.sort(events, (lhs, rhs) -> {
            // order events by their start date string
            return lhs.getEventStartDate().compareTo(rhs.getEventStartDate());
        });


    }

    /**
     * Without permission, opens the permission screen, and onActivityResult continues once it
     * returns. With permission, refreshes the calendar rows first so that postEventSuccess can
     * match them, then resolves the tag id. Any exception is printed and the list is not loaded.
     */
    void getCalenderEvents() {
        if (!verifyCalendarPermission()) {
            startPermissionActivity("event", 3);
        } else {
            try {

                // readCalendarEvent refills the static eventIdList and returns that same list, so
                // this assignment keeps the field pointing at the filled data.
                eventIdList = readCalendarEvent(EmkitTournamentEventsActivity.this);
                getEventTagId();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Groups the sorted events into sections keyed by a day label. LinkedHashMap keeps insertion
     * order, so sections follow the sorted date order. For example, events at 09:00 and 18:00 on
     * one day both land under a key such as "WEEKDAY | MONTH 7".
     */
    private void eventSeparation(List<EmvenueEvents> emvenueEventsArraylist) {


        SortByDate(emvenueEventsArraylist);
        LinkedHashMap<String, List<EmvenueEvents>> sectionList = new LinkedHashMap<>();
        int flag = 0;
        if (emvenueEventsArraylist != null && emvenueEventsArraylist.size() > 0) {
            for (EmvenueEvents emvenueEvents : emvenueEventsArraylist) {
                List<EmvenueEvents> eventsSection = null;
                String utcDate = "";
                try {
                    // Reformats the start date with the same pattern; if parsing fails, the
                    // exception is ignored and utcDate stays empty before it is passed to
                    // formatEventDate.
                    utcDate = new VzCalendar("yyyy-MM-dd HH:mm:ss", emvenueEvents.getEventStartDate())
                            .toString("yyyy-MM-dd HH:mm:ss");
                } catch (Exception e) {

                }
                //converting to normal dates
                try {
                    String date = formatEventDate(utcDate);
                    // The first event of a day creates the section list and stores it; later
                    // events with the same label are appended to that list in sorted order.
                    if (sectionList.containsKey(date)) {
                        eventsSection = sectionList.get(date);
                    } else {
                        eventsSection = new ArrayList<>();
                        sectionList.put(date, eventsSection);
                    }

                    eventsSection.add(emvenueEvents);

                    if (flag == 0) {
                        flag = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // A fresh adapter and layout manager replace any earlier ones each time, so every reload
        // rebuilds the whole list rather than updating it.
        mAdapter = new TournamentEventSectionAdapter(EmkitTournamentEventsActivity.this, sectionList, 0);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * Uses the cached tag-id response when there is one; otherwise it asks VenueAPIService. On
     * failure it shows the no-events text and hides the list and spinner, but still resolves the
     * header title from eventTag.
     */
    private void getEventTagId() {
        EmvenueEventTagIds emvenueEventTagIds = EmvenueMaster.getInstance(EmkitTournamentEventsActivity.this).getTagIdResponse();
        if (emvenueEventTagIds != null) {
            postTagIdSuccess(emvenueEventTagIds);
        } else {
            VenueAPIService apiService = new VenueAPIService(EmkitTournamentEventsActivity.this);
            apiService.getEventTagId(eventTag, new GetEventTagIdNotifier() {
                @Override
                public void onGetEventTagIdNotifierSuccess(EmvenueEventTagIds emvenueEventTagIds) {
                    postTagIdSuccess(emvenueEventTagIds);
                }

                @Override
                public void onGetEventTagIdNotifierFailure() {
                    noEventsText.setVisibility(View.VISIBLE);
                    listLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    if (!eventTag.equalsIgnoreCase("")) {
                        mEventName = Utility.getEventTitle(eventTag, EmkitTournamentEventsActivity.this);
                        if (!mEventName.equalsIgnoreCase("")) {
                            eventNameTxt.setText(mEventName);
                            eventNameTxt.setVisibility(View.VISIBLE);
                        } else {
                            eventNameTxt.setVisibility(View.GONE);
                        }
                    } else {
                        eventNameTxt.setVisibility(View.GONE);
                    }

                }
            });

        }


    }

    /**
     * Caches a non-null response, sets or hides the header title the same way as the failure path
     * does, then requests the events for the returned tag id.
     */
    private void postTagIdSuccess(EmvenueEventTagIds emvenueEventTagIds) {
        if (emvenueEventTagIds != null) {
            EmvenueMaster.getInstance(EmkitTournamentEventsActivity.this).setTagIdResponse(emvenueEventTagIds);
        }
        if (!eventTag.equalsIgnoreCase("")) {
            mEventName = Utility.getEventTitle(eventTag, EmkitTournamentEventsActivity.this);
            if (!mEventName.equalsIgnoreCase("")) {
                eventNameTxt.setText(mEventName);
                eventNameTxt.setVisibility(View.VISIBLE);
            } else {
                eventNameTxt.setVisibility(View.GONE);
            }
        } else {
            eventNameTxt.setVisibility(View.GONE);
        }
        getEvents(emvenueEventTagIds.getTagId());
    }

    /**
     * A cached event list wins whatever tag id is passed, so no request is made once a list is
     * cached. The request asks for the resource-defined categories, from today's start with an
     * empty stop date, page 1, and at most 100 events in that single call.
     */
    private void getEvents(String tagId) {
        EmvenueEventList emvenueEventList = EmvenueMaster.getInstance(EmkitTournamentEventsActivity.this).getVenueEventList();
        if (emvenueEventList != null) {
            postEventSuccess(emvenueEventList);
        } else {
            VenueAPIService apiService = new VenueAPIService(EmkitTournamentEventsActivity.this);
            HashMap<String, String> queryParams = new HashMap<>();
            queryParams.put("categoryIds", getString(R.string.emvenue_grouped_events_categories));
            queryParams.put("tagIds", tagId);

            // getStartDate yields the current day in MM/dd/yyyy form followed by 00:00:00.
            queryParams.put("startDate", getStartDate());
            queryParams.put("stopDate", "");
            queryParams.put("page", "1");
            queryParams.put("size", "100");
            apiService.getEventsListByTournament(queryParams, new GetEventsListNotifier() {
                @Override
                public void onEventsListSuccess(EmvenueEventList emvenueEventList) {
                    postEventSuccess(emvenueEventList);
                }

                @Override
                public void onEventsListFailure() {
                    noEventsText.setVisibility(View.VISIBLE);
                    listLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);

                }
            });
        }

    }

    private void postEventSuccess(EmvenueEventList emvenueEventList) {
        // Any non-null list is cached, even an empty one, and getEvents will then reuse it instead
        // of fetching again.
        eventsList = emvenueEventList.getEventList();
        if (eventsList != null) {
            EmvenueMaster.getInstance(EmkitTournamentEventsActivity.this).setVenueEventList(emvenueEventList);
        }
        if (eventsList != null && eventsList.size() > 0) {
            // Marks every fetched event whose id matches a device calendar event id, ignoring
            // case, in a row with the event's title (the row addEventToCalendar wrote). This
            // compares n x m pairs, so with 100 events and 300 calendar rows it makes 30000
            // comparisons.
            for (int i = 0; i < eventIdList.size(); i++) {
                for (int j = 0; j < eventsList.size(); j++) {
                    if (eventIdList.get(i).equalsIgnoreCase(eventsList.get(j).getEventId()) && Objects.equals(nameOfEvent.get(i), eventsList.get(j).getEventTitle())) {
                        eventsList.get(j).setAddedToCalendar(true);
                    }
                }
            }
            eventSeparation(eventsList);
        } else {
            // Shows the empty-state text in place of the list when the response has no events.
            noEventsText.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        }
        // The spinner is hidden in both branches once the response has been handled.
        progressBar.setVisibility(View.GONE);

    }

    /**
     * Parses the date in the device's default time zone, then builds an uppercase label from the
     * default-locale weekday and month names plus the day number, such as "WEEKDAY | MONTH 7". Any
     * exception is printed and "" is returned.
     */
    private String formatEventDate(String utcDate) {
        String eventDate = "";
        try {
            Date normalisedDate = new VzCalendar("yyyy-MM-dd hh:mm",
                    utcDate, TimeZone.getDefault()).getTime();

            VzCalendar calendar = new VzCalendar();
            calendar.setTime(normalisedDate);
            String month = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
            String day = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
            int date = calendar.get(Calendar.DAY_OF_MONTH);
            eventDate = day.toUpperCase() + " | " + month.toUpperCase() + " " + String.valueOf(date);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return eventDate;

    }

    /**
     * An info tap adds the details fragment into frameLayout, passing the event serialized under
     * "eventDetails", hides the list and title, and swaps the back icon for a close icon. The
     * transaction uses no back stack, so eventBackPressed closes the view by checking frameLayout
     * visibility. Any other tap goes to the calendar dialog.
     */
    @Override
    public void onEventClickSuccess(EmvenueEvents emvenueEvents, boolean isEventInfoClicked) {
        if (isEventInfoClicked) {
            if (emvenueEvents != null) {
                listLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                backImage.setImageResource(R.drawable.icon_close);
                eventNameTxt.setVisibility(View.GONE);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                EmkitEventDetailsFragment emkitEventDetailsFragment = new EmkitEventDetailsFragment();
                Bundle argument = new Bundle();
                argument.putSerializable("eventDetails", emvenueEvents);
                emkitEventDetailsFragment.setArguments(argument);
                fragmentTransaction.add(R.id.frameLayout, emkitEventDetailsFragment);
                fragmentTransaction.commit();
            }
        } else {
            addToCalendarAlertDialog(emvenueEvents);
        }
    }

    @Override
    public void onBackPressed() {
        eventBackPressed();
    }

    /**
     * While details are showing, back hides the frame, restores the title and the back icon, and
     * reloads calendar rows and events so that calendar flags are recomputed. Otherwise it
     * finishes the activity.
     */
    private void eventBackPressed() {
        if (frameLayout.getVisibility() == View.VISIBLE) {
            getCalenderEvents();
            frameLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
            if (mEventName.equalsIgnoreCase("")) {
                eventNameTxt.setVisibility(View.GONE);
            } else {
                eventNameTxt.setVisibility(View.VISIBLE);
            }
            backImage.setImageResource(R.drawable.emkit_screen_back);
        } else {
            finish();
        }
    }

    /**
     * Checks permission again before writing; only the first element of each date array is used.
     */
    @SuppressLint("MissingPermission")
    private void addToCalendar(Context context, String id, String title, String description, String[] startDates, String[] endDates) {
        if (!verifyCalendarPermission()) {
            startPermissionActivity("event", 3);
        } else {

            try {
                String sDate, eDate;
                sDate = startDates[0];
                eDate = endDates[0];
                addEventToCalendar(context, id, title, description, sDate, eDate);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes "from" and "type" as extras to EmkitPermissionsActivity.
     */
    private void startPermissionActivity(String from, int type) {
        Intent permissionIntent = new Intent(EmkitTournamentEventsActivity.this, EmkitPermissionsActivity.class);
        android.os.Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putInt("type", type);
        permissionIntent.putExtras(bundle);
        // Request code 100 is matched in onActivityResult, which loads the list once the
        // permission screen returns.
        startActivityForResult(permissionIntent, 100);
    }

    /**
     * Converts the start and end strings to epoch milliseconds in the default time zone. It then
     * inserts a calendar row with the title, the description in the location column, the calendar
     * id from Utility, and the default zone id. After that it flags the matching local event and
     * shows a toast.
     */
    @SuppressLint("MissingPermission")
    private void addEventToCalendar(Context context, String id, String title, String description, String startDates, String endDates) {

        String utcStartDateFormat = utcToNormalTimeConversion(startDates);
        long startTime = convertToMilliSeconds(utcStartDateFormat);
        String utcEndDateFormat = utcToNormalTimeConversion(endDates);
        long endTime = convertToMilliSeconds(utcEndDateFormat);

        TimeZone timeZone = TimeZone.getDefault();
        ContentResolver cr = getContentResolver();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.DTSTART, startTime);
        values.put(CalendarContract.Events.DTEND, endTime);
        values.put(CalendarContract.Events.TITLE, title);
        // The short description is stored in the EVENT_LOCATION column, not the description
        // column.
        values.put(CalendarContract.Events.EVENT_LOCATION, description);
        values.put(CalendarContract.Events.CALENDAR_ID, Utility.getCalendarId(context));
        values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
        // The event's own id is written as the row _ID, so the ids that readCalendarEvent reads
        // back can be compared with event ids in postEventSuccess.
        values.put(CalendarContract.Events._ID, id);

        Uri calenderId = cr.insert(CalendarContract.Events.CONTENT_URI, values);

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Flags only the first event whose id matches, ignoring case, then calls
        // notifyDataSetChanged so the row shows its added state.
        for (int i = 0; i < eventsList.size(); i++) {
            if (eventsList.get(i).getEventId().equalsIgnoreCase(id)) {
                eventsList.get(i).setAddedToCalendar(true);
                mAdapter.notifyDataSetChanged();
                break;
            }

        }

        long eventId = Long.parseLong(calenderId.getLastPathSegment());
        Toast.makeText(this, "Event Added successfully", Toast.LENGTH_SHORT).show();

    }

    /**
     * Returns a boxed Long, which stays null when VzCalendar cannot parse the string with the
     * "yyyy-MM-dd HH:mm:ss" pattern.
     */
    private Long convertToMilliSeconds(String sDate) {
        Long longDate = null;
        try {
            VzCalendar vzCalendar =
                    new VzCalendar("yyyy-MM-dd HH:mm:ss", sDate, TimeZone.getDefault());
            longDate = vzCalendar.getTimeInMillis();
        } catch (Exception e) {
            e.toString();
        }
        return longDate;
    }

    /**
     * For an event already flagged, it shows an OK-only notice. Otherwise it asks Yes/No with the
     * event title between two resource strings. The dialog is not cancelable, so the user must
     * press a button.
     */
    private void addToCalendarAlertDialog(EmvenueEvents emvenueEvents) {
        AlertDialog.Builder builder = new AlertDialog.Builder(EmkitTournamentEventsActivity.this);
        if (emvenueEvents.isAddedToCalendar()) {
            builder.setMessage(getResources().getString(R.string.emkit_adddedto_calendar)).setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.emvenue_ok_text), (dialog, id) -> dialog.dismiss());
        } else {
            builder.setMessage(getResources().getString(R.string.emvenue_addtocalendar_alert_desc1) + "\n" + emvenueEvents.getEventTitle() + "\n" + getResources().getString(R.string.emvenue_addtocalendar_alert_desc2)).setCancelable(false)
                    .setPositiveButton("Yes", (dialog, id) -> {
                        // The dates are wrapped in one-element arrays to fit addToCalendar's
                        // parameters; isAddedToCalendar is checked again at click time before
                        // inserting.
                        String[] startDates = {emvenueEvents.getEventStartDate()};
                        String[] endDates = {emvenueEvents.getEventEndDate()};
                        if (!emvenueEvents.isAddedToCalendar()) {
                            addToCalendar(EmkitTournamentEventsActivity.this, emvenueEvents.getEventId(), emvenueEvents.getEventTitle(), emvenueEvents.getEventShortDescription(), startDates, endDates);
                        }
                        dialog.dismiss();
                    })
                    .setNegativeButton("No", (dialog, id) -> dialog.dismiss());

        }
        AlertDialog alert11 = builder.create();
        alert11.setTitle(getResources().getString(R.string.emvenue_addtocalendar_alert_title));

        alert11.show();

    }

    /**
     * The static lists are cleared and refilled from every event in the device calendar.
     */
    private ArrayList<String> readCalendarEvent(Context context) {

        // Queries every event row from the calendar provider. The projection order fixes the
        // column indexes: 0 is _id, 1 is title, 2 is description and 3 is dtstart. Those indexes
        // are what the loop below reads.
        Cursor cursor = context.getContentResolver()
                .query(
                        Uri.parse("content://com.android.calendar/events"),
                        new String[]{"_id", "title", "description", "dtstart", "dtend", "eventLocation"}, null, null, null);
        cursor.moveToFirst();
        String[] CalNames = new String[cursor.getCount()];
        nameOfEvent.clear();
        eventIdList.clear();
        startDates.clear();
        endDates.clear();
        descriptions.clear();
        // The loop runs cursor.getCount() times, so an empty calendar adds nothing and leaves the
        // lists empty. dtstart is parsed as epoch milliseconds and then formatted by getDate.
        for (int i = 0; i < CalNames.length; i++) {

            nameOfEvent.add(cursor.getString(1));
            startDates.add(getDate(Long.parseLong(cursor.getString(3))));
            descriptions.add(cursor.getString(2));
            eventIdList.add(cursor.getString(0));
            CalNames[i] = cursor.getString(1);
            cursor.moveToNext();

        }
        cursor.close();
        return eventIdList;
    }

    /**
     * Formats epoch milliseconds as a 12-hour time with an AM/PM marker, using the "dd/MM/yyyy
     * hh:mm:ss a" pattern.
     */
    private String getDate(long milliSeconds) {
        VzCalendar vzCalendar = new VzCalendar();
        vzCalendar.setTimeInMillis(milliSeconds);
        String dateFormat = "dd/MM/yyyy hh:mm:ss a";
        return vzCalendar.toString(dateFormat);
    }

    /**
     * Request code 100 comes from the permission screen. If permission is now granted, the full
     * chain runs, including the calendar read. If not, the chain skips the read, so the static
     * lists keep whatever they last held and the events are matched against those.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (verifyCalendarPermission()) {
                getCalenderEvents();
            } else {
                getEventTagId();
            }
        }

    }

    /**
     * Below API 23, permissions are granted at install time, so it returns true. The calendar
     * query in readCalendarEvent is guarded by this same WRITE_CALENDAR check.
     */
    private boolean verifyCalendarPermission() {
        // Check if we have write permission
        int read = 0;
        if (android.os.Build.VERSION.SDK_INT < 23) {
            return true;
        } else {
            read = ActivityCompat.checkSelfPermission(EmkitTournamentEventsActivity.this, Manifest.permission.WRITE_CALENDAR);
        }

        return read == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * On returning to this screen with permission granted, it reloads calendar rows and events,
     * but only after the first resume and only while the details frame is hidden. Whenever any of
     * these conditions fails, the flag is cleared instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (verifyCalendarPermission() && !isFirstTimeLoad && frameLayout.getVisibility() == View.GONE) {
            getCalenderEvents();
        } else {
            isFirstTimeLoad = false;
        }

    }

    /**
     * Parses and reformats with the same "yyyy-MM-dd HH:mm:ss" pattern, and returns "" if
     * VzCalendar throws.
     */
    private String utcToNormalTimeConversion(String date) {
        try {
            return new VzCalendar("yyyy-MM-dd HH:mm:ss", date).toString("yyyy-MM-dd HH:mm:ss");
        } catch (Exception e) {

            return "";
        }

    }

    /**
     * Formats the current date as MM/dd/yyyy and appends the time part as 00:00:00, which gives
     * getEvents a query start at today's beginning.
     */
    private String getStartDate() {
        String startDate = "";
        VzCalendar calendar = new VzCalendar();
        String time = calendar.toString("MM/dd/yyyy 00:00:00");
        startDate = time;
        return startDate;
    }


}
