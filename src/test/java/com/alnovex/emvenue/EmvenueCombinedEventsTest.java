/*
 * Drives the EmkitCombinedEvents activity against venue events whose placeholder dates setUp
 * rewrites to today and tomorrow. DeviceCalendar is registered as the calendar provider, so the
 * screen's look-ups and inserts stay inside the test. Helpers find a calendar day's cell by its
 * text and a list row by its title, after forcing a layout. The tests cover the list view, a day's
 * filter, adding an event after confirming, and the permission screen when calendar access is
 * denied.
 */
package com.alnovex.emvenue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alnovex.emvenue.myevents.ui.EmkitCombinedEvents;
import com.alnovex.initv2.CoreTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The combined events screen lists the month's events from today and adds one to the device
 * calendar. The venue's events are dated from today: the game and the concert today, the second
 * game tomorrow.
 */
@RunWith(RobolectricTestRunner.class)
public class EmvenueCombinedEventsTest {

    private Application app;
    private EmkitCombinedEvents activity;
    private RecyclerView list;

    /** The device calendar: no events at first, keeping what is inserted. */
    public static class DeviceCalendar extends android.content.ContentProvider {
        /**
         * Static, so the test can read what the provider instance received; onCreate clears it
         * each time setUp builds the provider, so counts start at zero per test.
         */
        static final List<ContentValues> inserted = new java.util.ArrayList<>();

        @Override
        public boolean onCreate() {
            inserted.clear();
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
            // An empty cursor with the requested columns, so the screen sees no existing events.
            return new android.database.MatrixCursor(projection != null ? projection : new String[]{"_id"});
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, ContentValues values) {
            inserted.add(values);
            // Returns the URI with the running count appended, so the first insert answers
            // ".../1".
            return android.net.Uri.withAppendedPath(uri, String.valueOf(inserted.size()));
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Taken when the test object is made, matching the dates setUp writes into the events.
     */
    private final int today = java.time.LocalDate.now().getDayOfMonth();

    @Before
    public void setUp() {
        EmvenueTestSupport.start();
        java.time.LocalDate now = java.time.LocalDate.now();
        // Each placeholder is replaced by an ISO yyyy-MM-dd date from LocalDate.toString.
        EmvenueTestSupport.serveEvents(localserver.LocalServer.data("emvenue/events.json").replace("@MONTH@-10", now.toString())
                .replace("@MONTH@-14", now.plusDays(1).toString()).replace("@MONTH@-20", now.toString()));
        app = ApplicationProvider.getApplicationContext();
        // Registered under CalendarContract's authority before the activity is built, so the
        // screen's calendar calls reach DeviceCalendar.
        Robolectric.buildContentProvider(DeviceCalendar.class).create("com.android.calendar");
        // Granted before building the activity; the last test revokes both to reach the permission
        // screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        activity = Robolectric.buildActivity(EmkitCombinedEvents.class).setup().get();
        list = activity.findViewById(R.id.event_schedule_list);
        // The adapter is set only after the events load, so the tests wait for it.
        CoreTestSupport.await(() -> list.getAdapter() != null);
    }

    @org.junit.After
    public void shippedData() {
        // Clears any data directory a test pointed the local server at, so the next test gets the
        // default data.
        System.clearProperty("localserver.data");
    }

    /** Taps the day's cell on the calendar. */
    private void tapDay(int day) {
        View calendar = activity.findViewById(R.id.schedule_calendar);
        // Searched depth first, so the first cell in child order whose text is the day number
        // wins.
        TextView cell = findText((android.view.ViewGroup) calendar, String.valueOf(day));
        assertNotNull("day " + day, cell);
        cell.performClick();
    }

    private static TextView findText(android.view.ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // contentEquals compares the characters, so styled CharSequence text matches too.
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) return (TextView) child;
            if (child instanceof android.view.ViewGroup) {
                TextView found = findText((android.view.ViewGroup) child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private View rowOf(String title) {
        // Measuring and laying out at 1080 by 4000 makes the RecyclerView bind its rows; without
        // it the list has no children to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // the rows show the event's title under its tag's title
            TextView name = list.getChildAt(i).findViewById(R.id.description);
            if (name != null && title.contentEquals(name.getText())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void listViewShowsTheEventsOfBothCategories() {
        // Switches to the list view, which shows events from both categories.
        activity.findViewById(R.id.list_switcher).performClick();
        assertNotNull(rowOf("Grizzlies vs Hawks"));
        assertNotNull(rowOf("Winter Concert"));
    }

    @Test
    public void calendarDayShowsOnlyThatDaysEvents() {
        tapDay(today);
        assertNotNull(rowOf("Winter Concert"));
        // The second game is dated tomorrow, so today's cell leaves it out.
        assertEquals(null, rowOf("Grizzlies vs Suns"));
    }

    @Test
    public void addToCalendarInsertsTheEventWhenAllowed() {
        tapDay(today);
        rowOf("Winter Concert").findViewById(R.id.addtocalendaricon).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the posted insert run before the provider's list is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(1, DeviceCalendar.inserted.size());
        ContentValues values = DeviceCalendar.inserted.get(0);
        assertEquals("Winter Concert", values.getAsString(CalendarContract.Events.TITLE));
        // The event's id goes into the inserted row.
        assertEquals("201", values.getAsString(CalendarContract.Events._ID));
    }

    @Test
    public void withoutCalendarPermissionTheScreenAsksForIt() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // A second activity is built after the denial; its permission check starts
        // EmkitPermissionsActivity for a result.
        EmkitCombinedEvents second = Robolectric.buildActivity(EmkitCombinedEvents.class).setup().get();
        assertEquals(com.alnovex.emvenue.myevents.utils.EmkitPermissionsActivity.class.getName(),
                shadowOf(second).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
