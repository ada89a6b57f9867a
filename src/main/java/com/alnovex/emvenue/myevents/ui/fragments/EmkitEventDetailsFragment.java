/*
 * Shows one EmvenueEvents, passed as the serializable argument "eventDetails", and offers an icon
 * that adds the event to the device calendar. initView runs from onCreateView and again from
 * onResume. It reads every provider event into static lists, marks this event as added when a row
 * matches its ID and title, and then fills the title, time, date, HTML description and image.
 * Tapping the icon opens a dialog, and on "Yes" addToCalendar checks the permission before
 * addEventToCalendar inserts a row whose _id is the event ID and switches the icon. initView looks
 * up views through the field view, so it must run after onCreateView has inflated it.
 */
package com.alnovex.emvenue.myevents.ui.fragments;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.emvenue.myevents.utils.EmkitPermissionsActivity;
import com.alnovex.emvenue.myevents.utils.Utility;
import com.lanmefen.utils.network.images.ImageLoader;
import com.lanmefen.utils.utils.VzCalendar;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class EmkitEventDetailsFragment extends Fragment {

    /**
     * Root inflated in onCreateView; every findViewById in initView goes through it.
     */
    View view;
    ImageView eventImage;
    TextView event_title, event_date,eventlist_date,eventListDateTimeTxt;
    WebView eventDescription;
    ImageView addtoCalandericon;
    /**
     * Its addedToCalendar flag chooses both the icon drawable and which dialog appears.
     */
    EmvenueEvents emvenueEvents;
    TextView event_description;

    /**
     * These static lists are shared by all instances and are refilled by readCalendarEvent on each
     * initView. Only eventIdList and nameOfEvent are used for the added-state check.
     */
    public static ArrayList<String> nameOfEvent = new ArrayList<String>();
    public static ArrayList<String> startDates = new ArrayList<String>();
    public static ArrayList<String> endDates = new ArrayList<String>();
    public static ArrayList<String> descriptions = new ArrayList<String>();
    public static ArrayList<String> eventIdList = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.event_details_fragment, container, false);
        // getArguments() must be non-null. checkEventAddedToCal dereferences this object before
        // initView's own null check, so a missing "eventDetails" entry throws there.
        emvenueEvents = (EmvenueEvents) getArguments().getSerializable("eventDetails");
        initView();
        return view;
    }

    public void initView() {
        eventImage = (ImageView) view.findViewById(R.id.eventimage);
        event_title = (TextView) view.findViewById(R.id.event_title);
        event_date = (TextView) view.findViewById(R.id.event_date);
        eventlist_date = (TextView) view.findViewById(R.id.event_list_date);
        eventListDateTimeTxt = (TextView) view.findViewById(R.id.event_list_datetime);
        addtoCalandericon = (ImageView) view.findViewById(R.id.addtocalendaricon);
        eventDescription = (WebView) view.findViewById(R.id.event_description);

        // Re-reads the provider and resets the added flag before the icon is drawn, so each
        // initView reflects the calendar's current rows.
        checkEventAddedToCal(readCalendarEvent(getActivity()));
        // Each initView replaces this listener; the lambda reads the emvenueEvents field at that
        // moment.
        addtoCalandericon.setOnClickListener(v -> addToCalanderAlertDialog(emvenueEvents));
        if (emvenueEvents != null) {
            if (Build.VERSION.SDK_INT >= 24) {
                // Allow file:// URIs to be shared on API 24+
                try {
                    Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                    m.invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String time = "";
            try {
                // Here the start date is parsed as "yyyy-MM-dd HH:mm:ss", without the ISO 'T'. Any
                // failure is swallowed and leaves time as "".
                VzCalendar cal = new VzCalendar("yyyy-MM-dd HH:mm:ss", emvenueEvents.getEventStartDate());
                String startDate = cal.toString("h:mm a");
                time =startDate;
            } catch (Exception e) {
            }

            if (emvenueEvents.getTags()!=null && emvenueEvents.getTags().size()>0){

                // The title comes from the first tag's name through Utility.getEventTitle; an
                // empty result hides the title view with GONE.
                if(!Utility.getEventTitle(emvenueEvents.getTags().get(0).getName(), getActivity()).equalsIgnoreCase("")) {
                    event_title.setText(Utility.getEventTitle(emvenueEvents.getTags().get(0).getName(), getActivity()));
                    event_title.setVisibility(View.VISIBLE);
                } else{
                    event_title.setVisibility(View.GONE);
                }

            } else{
                event_title.setVisibility(View.GONE);
            }

            // The view looked up as the list date gets the event title, and the datetime view gets
            // the "h:mm a" time.
            eventlist_date.setText(emvenueEvents.getEventTitle());
            eventListDateTimeTxt.setText(time);
            event_date.setText(formatEventDate(emvenueEvents.getEventStartDate()));
            String htmlString = "<html>" +
                    "<body >" +
                    "<p align=\"justify\" >"
                    + emvenueEvents.getEventDescriptionHTML() + "</p> "
                    + "</body></html>";

            String data = htmlString;
            if (htmlString.indexOf("\"www") != -1) {

                String fetchHttpData = htmlString;
                data = fetchHttpData.replaceAll("\"www", "\"http://www");
            }

            try {
                eventDescription.loadData(data, "text/html", "utf-8");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // A null or empty URL loads the placeholder drawable; a failed download also falls
            // back to that placeholder.
            if (emvenueEvents.getEventImage1() != null && !emvenueEvents.getEventImage1().equalsIgnoreCase("")) {
                ImageLoader.load(emvenueEvents.getEventImage1())
                        .error(R.drawable.emvenue_event_placeholder)
                        .into(eventImage);
            } else {
                ImageLoader.load(R.drawable.emvenue_event_placeholder).into(eventImage);
            }
            if(emvenueEvents.isAddedToCalendar()){
                addtoCalandericon.setBackgroundResource(R.drawable.addedtocalendaricon);
            }else{
                addtoCalandericon.setBackgroundResource(R.drawable.addtocalendaricon);
            }
        }

    }


    /**
     * Parses dateStart with "yyyy-MM-dd hh:mm" in the default zone and builds upper-cased long
     * weekday and month names in the default locale, giving a result like "FRIDAY | MARCH 5" with
     * no leading zero on the day. Any exception gives "".
     */
    private String formatEventDate(String dateStart) {

        try {
            VzCalendar cal = null;
            TimeZone timeZone = TimeZone.getDefault();
            String monthName = null;
            String weekName = null;
            String eventDate = null;
            cal = new VzCalendar("yyyy-MM-dd hh:mm", dateStart, timeZone);
            monthName = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
            weekName = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());

            int day = cal.get(Calendar.DAY_OF_MONTH);

            eventDate = weekName.toUpperCase() + " | " + monthName.toUpperCase() + " " + String.valueOf(day);
            return eventDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Only index 0 of each array is used. The location argument arrives in addEventToCalendar as
     * eventDescription and is stored as EVENT_LOCATION; the dialog passes the short description
     * here. When the permission is missing, only the permission screen opens.
     */
    public void addToCalendar(Context mContext, String name,String eventId, String location, String[] startDay, String[] endDay) {
        boolean access = verifyCalendarPermission();
        if (!access) {
            startPermissionActivity("event", 3);
        } else {
            try {
                addEventToCalendar(mContext, name, eventId,location, startDay[0], endDay[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void startPermissionActivity(String from, int type) {
        Intent i = new Intent(getActivity(), EmkitPermissionsActivity.class);
        Bundle b = new Bundle();
        b.putString("from", from);
        b.putInt("type", type);
        i.putExtras(b);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(i);
    }

    /**
     * Converts both strings to milliseconds, builds a row in the device's default zone and inserts
     * it. Then, if the permission check passes, it sets the added flag and swaps the icon in
     * place, so the change shows without waiting for onResume.
     */
    public void addEventToCalendar(Context mContext, String eventTitle,String eventId, String eventDescription, String startTimeForEvent, String endTimeEvent) {
        Long startTimeForEventInMilliSeconds = convertToMilliSeconds(startTimeForEvent);
        Long endTimeInMilliSeconds = convertToMilliSeconds(endTimeEvent);

        TimeZone timeZone = TimeZone.getDefault();

        ContentResolver cr = getActivity().getContentResolver();
        ContentValues values = new ContentValues();

        values.put(CalendarContract.Events.DTSTART, startTimeForEventInMilliSeconds);
        values.put(CalendarContract.Events.DTEND, endTimeInMilliSeconds);
        values.put(CalendarContract.Events.TITLE, eventTitle);
        values.put(CalendarContract.Events.EVENT_LOCATION, eventDescription);
        values.put(CalendarContract.Events.CALENDAR_ID, Utility.getCalendarId(mContext));
        values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
        // The row is inserted with the event's own ID as its _id; checkEventAddedToCal later looks
        // for that _id.
        values.put(CalendarContract.Events._ID, eventId);

        Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        emvenueEvents.setAddedToCalendar(true);
        if(emvenueEvents.isAddedToCalendar()){
            addtoCalandericon.setBackgroundResource(R.drawable.addedtocalendaricon);
        }else{
            addtoCalandericon.setBackgroundResource(R.drawable.addtocalendaricon);
        }

        long eventId1 = Long.parseLong(uri.getLastPathSegment());
        Toast.makeText(getActivity(), "Event Added successfully", Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog is not cancelable, so only its buttons close it. An already added event gets an
     * OK-only notice, while any other event gets a Yes/No prompt that names its title. The title
     * is set after create().
     */
    void addToCalanderAlertDialog(final EmvenueEvents emvenueEvents) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        if(emvenueEvents.isAddedToCalendar()) {
            alertDialog.setMessage(getResources().getString(R.string.emkit_adddedto_calendar))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.emvenue_ok_text), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
        }else {
            alertDialog.setMessage(getResources().getString(R.string.emvenue_addtocalendar_alert_desc1) + "\n" + emvenueEvents.getEventTitle() + "\n" + getResources().getString(R.string.emvenue_addtocalendar_alert_desc2))
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            // The flag is checked again at click time, so the event cannot be
                            // inserted twice if it was marked as added after the dialog opened.
                            if (!emvenueEvents.isAddedToCalendar()) {
                                addToCalendar(getActivity(), emvenueEvents.getEventTitle(),emvenueEvents.getEventId(), emvenueEvents.getEventShortDescription(), new String[]{emvenueEvents.getEventStartDate()}, new
                                        String[]{emvenueEvents.getEventEndDate()});
                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
        }
        AlertDialog alert = alertDialog.create();
        alert.setTitle(getResources().getString(R.string.emvenue_addtocalendar_alert_title));
        alert.show();
    }

    /**
     * Verify calendar permission.
     *
     * @return the boolean
     */
    public boolean verifyCalendarPermission() {
        // Below API 23, WRITE_CALENDAR is granted at install time.
        if (Build.VERSION.SDK_INT < 23)
            return true;
        boolean access = true;
        if (ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            access = false;
        }
        return access;
    }

        @Override
        public void onResume() {
            super.onResume();
            // Returning from the permission screen or from another app runs the provider query and
            // all view setup again, which refreshes the icon.
            initView();
        }


    /**
     * Marks the event as added if a calendar row is the one addEventToCalendar wrote: its _id equals
     * the event ID, ignoring case, and its title is the event's title. An empty list means not added.
     */
    void checkEventAddedToCal(ArrayList<String> dataList){

        // The flag is overwritten for each row until a match breaks the loop, so the result is
        // true only if some row matches. For example, with ids ["7","12"] where "12" matches and
        // has the same title, the flag becomes false at index 0 and true at index 1.
        // nameOfEvent.get(i) assumes dataList runs parallel to nameOfEvent, which holds when
        // dataList is eventIdList.
        if(dataList.size()>0){
            for(int i =0;i<dataList.size();i++){
                if(dataList.size()>0){
                    if(dataList.get(i).equalsIgnoreCase(emvenueEvents.getEventId()) && Objects.equals(nameOfEvent.get(i), emvenueEvents.getEventTitle())){
                        emvenueEvents.setAddedToCalendar(true);
                        break;
                    }else{
                        emvenueEvents.setAddedToCalendar(false);
                    }
                }
            }

        }else{
            emvenueEvents.setAddedToCalendar(false);
        }
    }

    /**
     * Reads all events from the calendar provider and returns their _id values. It throws if the
     * query returns null, for example when READ_CALENDAR is denied. The cursor is closed after
     * reading.
     */
    private ArrayList<String> readCalendarEvent(Context context) {
        // The projection fixes the column indices used below: 0 is _id, 1 is title, 2 is
        // description and 3 is dtstart.
        Cursor cursor = context.getContentResolver()
                .query(
                        Uri.parse("content://com.android.calendar/events"),
                        new String[]{"_id", "title", "description",
                                "dtstart", "dtend", "eventLocation"}, null,
                        null, null);
        cursor.moveToFirst();

        // CalNames only sets the loop length from the row count; it is filled with titles but is
        // never returned.
        String[] CalNames = new String[cursor.getCount()];
        // The static lists are cleared so each read replaces rather than appends, which affects
        // every instance that shares them.
        nameOfEvent.clear();
        startDates.clear();
        endDates.clear();
        descriptions.clear();
        eventIdList.clear();
        for (int i = 0; i < CalNames.length; i++) {
            nameOfEvent.add(cursor.getString(1));
            // dtstart is read as a string and parsed as a long, so a null dtstart throws
            // NumberFormatException.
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
     * Renders epoch milliseconds as day/month/year with a 12-hour time and an AM/PM marker.
     */
    private String getDate(long timeMillis){
        VzCalendar cal = null;

        cal = new VzCalendar();
        cal.setTimeInMillis(timeMillis);

        return cal.toString("dd/MM/yyyy hh:mm:ss a");

    }

    /**
     * Expects the space-separated "yyyy-MM-dd HH:mm:ss" form, the same pattern initView uses for
     * the start time.
     */
    private Long convertToMilliSeconds(String dateStart) {
        return new VzCalendar("yyyy-MM-dd HH:mm:ss", dateStart).getTimeInMillis();
    }
}
