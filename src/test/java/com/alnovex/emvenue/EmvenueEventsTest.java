/*
 * Tests the venue module's event list by category, event details by id, the venue menus, the menu
 * cache's age check, the month's events screen and its detail screen, and the calendar buttons.
 * Each request goes to EmvenueMaster with a notifier that writes either the result or the string
 * "failure" into an AtomicReference, and the test polls until that reference is set. The UI tests
 * host fragments in a bare FragmentActivity and give the ListView a fixed size by hand so it
 * builds its rows. The calendar tests install fake calendar providers under the
 * "com.android.calendar" authority before the screen under test is built.
 */
package com.alnovex.emvenue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.alnovex.emvenue.holder.GetEventByEventIdNotifier;
import com.alnovex.emvenue.holder.GetEventsListNotifier;
import com.alnovex.emvenue.holder.MenuListNotifier;
import com.alnovex.emvenue.model.EmVenueMenuResponse;
import com.alnovex.emvenue.model.EmvenueEventList;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.initv2.CoreTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/** The event list by category with its tags, event details by id, and the venue's menus. */
@RunWith(RobolectricTestRunner.class)
public class EmvenueEventsTest {

    private Context context;

    @Before
    public void setUp() {
        // Runs before each test so that EmvenueMaster and the requests it makes have the module's
        // test setup to work against.
        EmvenueTestSupport.start();
        context = ApplicationProvider.getApplicationContext();
    }

    private EmvenueEventList eventsOf(String... categoryIds) {
        // Holds either the event list or the string "failure", so a single non-null check ends the
        // wait whichever callback fires.
        AtomicReference<Object> result = new AtomicReference<>();
        EmvenueMaster.getInstance(context).getEventsList(Arrays.asList(categoryIds), new GetEventsListNotifier() {
            @Override
            public void onEventsListSuccess(EmvenueEventList list) {
                result.set(list);
            }

            @Override
            public void onEventsListFailure() {
                result.set("failure");
            }
        });
        // Polls until one of the callbacks has run; the result arrives on another path than the
        // test's own call.
        CoreTestSupport.await(() -> result.get() != null);
        // A failure leaves the string "failure" here, so this cast throws ClassCastException and
        // the test fails at this point rather than in a later assertion.
        return (EmvenueEventList) result.get();
    }

    @Test
    public void eventListOfACategoryComesWithItsTags() {
        // Category "54" alone gives two events, and the first one's first tag is "Basketball".
        EmvenueEventList list = eventsOf("54");
        assertEquals(2, list.getEventList().size());
        EmvenueEvents first = list.getEventList().get(0);
        assertEquals("Grizzlies vs Hawks", first.getEventTitle());
        assertEquals("Basketball", first.getTags().get(0).getName());
    }

    @Test
    public void eventListOfTwoCategoriesHasBoth() {
        // Two categories give three events together, one more than category "54" alone gives.
        assertEquals(3, eventsOf("54", "60").getEventList().size());
    }

    @Test
    public void eventDetailsByIdCarryTheVenue() {
        // The same result-or-"failure" pattern as eventsOf, here with the single-event notifier.
        AtomicReference<Object> result = new AtomicReference<>();
        EmvenueMaster.getInstance(context).getEventByEventId("201", new GetEventByEventIdNotifier() {
            @Override
            public void onEventByEventIdSuccess(EmvenueEvents event) {
                result.set(event);
            }

            @Override
            public void onEventByEventIdFailure() {
                result.set("failure");
            }
        });
        CoreTestSupport.await(() -> result.get() != null);
        EmvenueEvents event = (EmvenueEvents) result.get();
        assertEquals("Winter Concert", event.getEventTitle());
        assertEquals("35.1381", event.getVenue().getGpsLatitude());
    }

    @Test
    public void unknownEventIdFails() {
        AtomicReference<Object> result = new AtomicReference<>();
        // Id "999" is expected to reach onEventByEventIdFailure, so the reference ends up holding
        // "failure" and not an event.
        EmvenueMaster.getInstance(context).getEventByEventId("999", new GetEventByEventIdNotifier() {
            @Override
            public void onEventByEventIdSuccess(EmvenueEvents event) {
                result.set(event);
            }

            @Override
            public void onEventByEventIdFailure() {
                result.set("failure");
            }
        });
        CoreTestSupport.await(() -> result.get() != null);
        assertEquals("failure", result.get());
    }

    @Test
    public void menuListHasTheMenusAndTheirSubMenus() {
        AtomicReference<Object> result = new AtomicReference<>();
        EmvenueMaster.getInstance(context).getMenuList("", new MenuListNotifier() {
            @Override
            public void onMenuListSuccess(EmVenueMenuResponse response) {
                result.set(response);
            }

            @Override
            public void onMenuListFailure() {
                result.set("failure");
            }
        });
        CoreTestSupport.await(() -> result.get() != null);
        EmVenueMenuResponse response = (EmVenueMenuResponse) result.get();
        // The first menu's first sub-menu has the id "tickets" and needs sign-up, and the second
        // menu carries a web URL.
        assertEquals(2, response.getMenuList().size());
        assertEquals("tickets", response.getMenuList().get(0).getSubMenuList().get(0).getMenuId());
        assertTrue(response.getMenuList().get(0).getSubMenuList().get(0).isSignUpRequired());
        assertNotNull(response.getMenuList().get(1).getWebUrl());
    }
    @Test
    public void menuCachedInTheAfternoonIsStillFreshTheNextMorning() {
        // The default zone is saved here so the finally block can restore it for the tests that
        // follow.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // the device clock's zone: 13:30 when the menu is stored, 20 hours later (9:30 the next morning) when it is checked
        int stored = Math.floorMod(13 * 60 + 30 - (int) (System.currentTimeMillis() / 60000 % (24 * 60)) + 20 * 60, 24 * 60) - 20 * 60;
        try {
            // The row is stored while the default zone reads 13:30, so its stored time is written
            // as 13:30.
            java.util.TimeZone.setDefault(new java.util.SimpleTimeZone(stored * 60000, "stored"));
            com.alnovex.emvenue.utils.EmVenueExtDBHelper db = new com.alnovex.emvenue.utils.EmVenueExtDBHelper(context);
            db.insertData("{}");
            // The same instant read in a zone 20 hours further ahead is 9:30 on the next calendar
            // day, so the stored time now looks 20 hours old and dated the day before.
            java.util.TimeZone.setDefault(new java.util.SimpleTimeZone((stored + 20 * 60) * 60000, "checked"));
            // With a 20-hour gap and a -24 argument, checkOlderDate is expected to return 0 even
            // though the date has changed.
            assertEquals(0, db.checkOlderDate(-24));
        } finally {
            // Restores the saved zone even if the assertion fails, because the default zone is
            // shared by every test in the JVM.
            java.util.TimeZone.setDefault(zone);
        }
    }

    /**
     * Builds a bare event with only a name and a start time, which is all the list, the detail
     * screen and the calendar button read in these tests.
     */
    private static com.alnovex.emvenue.myevents.model.Events event(String name, java.time.LocalDateTime start) {
        com.alnovex.emvenue.myevents.model.Events event = new com.alnovex.emvenue.myevents.model.Events();
        event.setEventName(name);
        // LocalDateTime.toString leaves the seconds out when they are zero, for example "…T19:30",
        // so ":00" is appended to give a full "HH:mm:ss" time.
        event.setEventStartDate(start.toString() + ":00");
        return event;
    }

    @Test
    public void eventsFragmentListsTheMonthsEventsAndARowOpensItsDetail() {
        // Uses the first day of the current month at 19:30, so the first two events fall in this
        // month and the third, one month later, does not.
        java.time.LocalDateTime first = java.time.LocalDate.now().withDayOfMonth(1).atTime(19, 30);
        com.alnovex.emvenue.myevents.model.EventsList events = new com.alnovex.emvenue.myevents.model.EventsList();
        events.setEventsList(new java.util.ArrayList<>(Arrays.asList(event("Grizzlies vs Hawks", first), event("Grizzlies vs Suns", first.plusDays(1)),
                event("Winter Concert", first.plusMonths(1)))));
        // A bare FragmentActivity hosts the fragment, so only the fragment's own views are in the
        // hierarchy.
        androidx.fragment.app.FragmentActivity host = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, com.alnovex.emvenue.myevents.ui.EmkitEventsFragment.newInstance(events)).commitNow();
        // Runs the main-looper tasks due within the next 20 ms, so work the fragment posts while
        // it is being created is done before the views are read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));

        android.widget.TextView month = host.findViewById(R.id.month_title);
        // The heading is the first event's month in the default locale's "MMM yyyy" form, the same
        // pattern formatted here.
        assertEquals(first.format(java.time.format.DateTimeFormatter.ofPattern("MMM yyyy")), month.getText().toString());
        // R.id.left is searched first because the events list id is looked up inside that
        // container.
        android.widget.ListView list = host.findViewById(R.id.left).findViewById(R.id.events_data_list);
        // The ListView makes its row views only during layout, so without this measure and layout
        // getChildCount would be 0.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        java.util.List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.title_textView)).getText().toString());
        }
        // The next month's "Winter Concert" is left out, and only the current month's two events
        // appear, in start order.
        assertEquals(Arrays.asList("Grizzlies vs Hawks", "Grizzlies vs Suns"), rows);

        // Clicks the second row, position 1, which is "Grizzlies vs Suns"; the host records the
        // intent it starts instead of launching it.
        list.performItemClick(list.getChildAt(1), 1, 1);
        android.content.Intent started = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        // Builds the detail screen from the recorded intent, so it sees exactly what the list item
        // click passed along.
        com.alnovex.emvenue.myevents.ui.EventDetailsActivity detail = org.robolectric.Robolectric
                .buildActivity(com.alnovex.emvenue.myevents.ui.EventDetailsActivity.class, started).setup().get();
        // The title view begins with the event name and a newline; the time that follows it is
        // checked in the next test.
        assertTrue(((android.widget.TextView) detail.findViewById(R.id.evnt_dtl_ttl_scnd)).getText().toString().startsWith("Grizzlies vs Suns\n"));
    }

    @Test
    public void aNoonEventShowsItsTimeAsPmInTheListAndTheDetail() {
        // 12:15 is used because in 12-hour format noon keeps the hour 12 and must be labelled PM,
        // not AM.
        java.time.LocalDateTime noon = java.time.LocalDate.now().withDayOfMonth(1).atTime(12, 15);
        com.alnovex.emvenue.myevents.model.EventsList events = new com.alnovex.emvenue.myevents.model.EventsList();
        events.setEventsList(new java.util.ArrayList<>(Arrays.asList(event("Grizzlies vs Hawks", noon))));
        androidx.fragment.app.FragmentActivity host = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, com.alnovex.emvenue.myevents.ui.EmkitEventsFragment.newInstance(events)).commitNow();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        android.widget.ListView list = host.findViewById(R.id.left).findViewById(R.id.events_data_list);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // Formats to a string such as "Monday 12:15 PM" in the default locale; both the list row
        // and the detail screen are compared with this same string.
        String time = noon.format(java.time.format.DateTimeFormatter.ofPattern("EEEE h:mm a"));
        assertEquals(time, ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.time_textView)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        com.alnovex.emvenue.myevents.ui.EventDetailsActivity detail = org.robolectric.Robolectric
                .buildActivity(com.alnovex.emvenue.myevents.ui.EventDetailsActivity.class, org.robolectric.Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        // The detail title is the name and the time on separate lines, and its time text is the
        // same as the list row's.
        assertEquals("Grizzlies vs Hawks\n" + time, ((android.widget.TextView) detail.findViewById(R.id.evnt_dtl_ttl_scnd)).getText().toString());
    }

    /** The device's calendars, its one calendar's id 7, keeping the events inserted. */
    public static class DeviceCalendars extends EmvenueCombinedEventsTest.DeviceCalendar {
        /**
         * Takes the cursor from DeviceCalendar and, for calendar queries only, adds one row whose
         * _id column is 7 and whose other columns are all 1; every other query is left as
         * DeviceCalendar returns it.
         */
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cast relies on DeviceCalendar returning a MatrixCursor, because rows can only be
            // added to a MatrixCursor.
            android.database.MatrixCursor cursor = (android.database.MatrixCursor) super.query(uri, projection, selection, args, sort);
            if (uri.getPath().startsWith("/calendars")) {
                // The row is sized from the cursor's own columns, so it fits whatever projection
                // the screen asked for.
                Object[] row = new Object[cursor.getColumnCount()];
                for (int i = 0; i < row.length; i++) row[i] = "_id".equals(cursor.getColumnName(i)) ? 7 : 1;
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    @Test
    public void eventAddedToTheCalendarTwiceGoesToTheDevicesCalendarBothTimes() {
        // Registers the fake provider under the calendar authority, so calendar queries and
        // inserts from the screen reach it.
        org.robolectric.Robolectric.buildContentProvider(DeviceCalendars.class).create("com.android.calendar");
        // Both permissions are granted, so the calendar code goes ahead with the query and the
        // insert.
        org.robolectric.Shadows.shadowOf((android.app.Application) context).grantPermissions(android.Manifest.permission.READ_CALENDAR,
                android.Manifest.permission.WRITE_CALENDAR);
        java.time.LocalDateTime start = java.time.LocalDate.now().atTime(19, 30);
        com.alnovex.emvenue.myevents.model.Events event = event("Grizzlies vs Hawks", start);
        event.setEventEndDate(start.plusHours(3).toString() + ":00");
        // The detail activity is built without an intent, so the event reaches it through the
        // fragment's static listItem field, set before setup.
        com.alnovex.emvenue.myevents.ui.EmkitEventsFragment.listItem = event;
        com.alnovex.emvenue.myevents.ui.EventDetailsActivity detail = org.robolectric.Robolectric
                .buildActivity(com.alnovex.emvenue.myevents.ui.EventDetailsActivity.class).setup().get();
        // The button is clicked twice on purpose; the test expects a second insert, not a refusal
        // or an update of the first one.
        detail.findViewById(R.id.calendar_button).performClick();
        detail.findViewById(R.id.calendar_button).performClick();

        // Both inserts are expected to carry calendar id 7, the id the fake calendar row reports.
        assertEquals(2, EmvenueCombinedEventsTest.DeviceCalendar.inserted.size());
        for (android.content.ContentValues values : EmvenueCombinedEventsTest.DeviceCalendar.inserted) {
            assertEquals(Long.valueOf(7), values.getAsLong(android.provider.CalendarContract.Events.CALENDAR_ID));
        }
    }

    /** The device's calendar holding the user's own "Dentist" event in row 201 and the app's "Grizzlies vs Hawks" in row 202. */
    public static class DeviceCalendarEvents extends EmvenueCombinedEventsTest.DeviceCalendar {
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
            android.database.MatrixCursor cursor = (android.database.MatrixCursor) super.query(uri, projection, selection, args, sort);
            if (uri.getPath().startsWith("/events")) {
                // Row 201 has the same id as the app event "Winter Concert" but a different title,
                // and row 202 matches "Grizzlies vs Hawks" in both id and title.
                cursor.addRow(new Object[]{"201", "Dentist", "", "1800000000000", "1800003600000", ""});
                cursor.addRow(new Object[]{"202", "Grizzlies vs Hawks", "", "1800007200000", "1800010800000", ""});
            }
            return cursor;
        }
    }

    @Test
    public void eventDetailsShowAddedOnlyTheCalendarEventTheAppAdded() {
        // Installs the provider that answers event queries with the two rows, before any details
        // fragment queries it.
        org.robolectric.Robolectric.buildContentProvider(DeviceCalendarEvents.class).create("com.android.calendar");
        androidx.fragment.app.FragmentActivity host = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        // Each pair is an event id and title. Only 202 is expected to count as added, because
        // calendar row 201's title is "Dentist", so a matching id alone is not enough.
        for (String[] idAndTitle : new String[][]{{"201", "Winter Concert"}, {"202", "Grizzlies vs Hawks"}}) {
            EmvenueEvents event = new EmvenueEvents();
            event.setEventId(idAndTitle[0]);
            event.setEventTitle(idAndTitle[1]);
            android.os.Bundle args = new android.os.Bundle();
            args.putSerializable("eventDetails", event);
            com.alnovex.emvenue.myevents.ui.fragments.EmkitEventDetailsFragment details = new com.alnovex.emvenue.myevents.ui.fragments.EmkitEventDetailsFragment();
            details.setArguments(args);
            // Runs the fragment's lifecycle at once, so the calendar check runs before the
            // assertion reads the event's flag.
            host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, details).commitNow();
            // The title is the failure message. The flag is read from the event object passed in
            // the arguments, so the fragment is expected to set it on that same object.
            assertEquals(idAndTitle[1], "202".equals(idAndTitle[0]), event.isAddedToCalendar());
        }
    }
}
