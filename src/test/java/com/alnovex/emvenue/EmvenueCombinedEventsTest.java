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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.List;

/** The combined events screen lists the month's events and adds one to the device calendar. */
@RunWith(RobolectricTestRunner.class)
public class EmvenueCombinedEventsTest {

    private Application app;
    private EmkitCombinedEvents activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        EmvenueTestSupport.start();
        app = ApplicationProvider.getApplicationContext();
        activity = Robolectric.buildActivity(EmkitCombinedEvents.class).setup().get();
        list = activity.findViewById(R.id.event_schedule_list);
        CoreTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    private View rowOf(String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.title);
            if (name != null && title.contentEquals(name.getText())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void monthListShowsTheEventsOfBothCategories() {
        assertNotNull(rowOf("Grizzlies vs Hawks"));
        assertNotNull(rowOf("Grizzlies vs Suns"));
        assertNotNull(rowOf("Winter Concert"));
    }

    @Test
    public void addToCalendarInsertsTheEventWhenAllowed() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        rowOf("Winter Concert").findViewById(R.id.addtocalendaricon).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        assertEquals(1, inserts.size());
        assertEquals(CalendarContract.Events.CONTENT_URI, inserts.get(0).getUri());
        ContentValues values = inserts.get(0).getContentValues();
        assertEquals("Winter Concert", values.getAsString(CalendarContract.Events.TITLE));
        assertEquals("201", values.getAsString(CalendarContract.Events._ID));
    }

    @Test
    public void addToCalendarWithoutPermissionAsksForIt() {
        rowOf("Winter Concert").findViewById(R.id.addtocalendaricon).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        assertEquals(com.alnovex.emvenue.myevents.utils.EmkitPermissionsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
