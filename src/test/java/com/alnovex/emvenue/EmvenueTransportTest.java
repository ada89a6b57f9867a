/*
 * Checks that the ride-share and navigation options build the right link to the chosen app for
 * event "101". The master starts the options screen, and tapOption builds that screen, lays out
 * its list and clicks the row with the given title. It then returns the intent that the click
 * starts, so each test only compares the action and data link.
 */
package com.alnovex.emvenue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alnovex.emvenue.holder.EmvenueSightedPlaces;
import com.alnovex.initv2.CoreTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The ride-share and navigation options open the chosen app at the event's venue. */
@RunWith(RobolectricTestRunner.class)
public class EmvenueTransportTest {

    private Application app;

    @Before
    public void setUp() {
        EmvenueTestSupport.start();
        app = ApplicationProvider.getApplicationContext();
    }

    /** Opens the options screen the master started and taps the row showing the given title. */
    private Intent tapOption(String title) {
        // Consumes the options screen that the master started, so the next started intent is the
        // one the row click sends.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(EmvenueTransportActivity.class.getName(), started.getComponent().getClassName());
        EmvenueTransportActivity activity = Robolectric.buildActivity(EmvenueTransportActivity.class, started).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Without measure and layout, the RecyclerView creates no child rows to search. The 1080
        // by 1920 size fits all the options.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = null;
        // Scans every laid-out row; if two rows showed the same title, the later one would win.
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView name = list.getChildAt(i).findViewById(R.id.emvenue_transport_title);
            if (title.contentEquals(name.getText())) row = list.getChildAt(i);
        }
        assertNotNull(title + " row", row);
        row.performClick();
        // The click's intent may be started through the main looper, so the wait peeks until one
        // is there.
        CoreTestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void rideShareUberOpensTheSignUpPageWhenTheAppIsMissing() {
        // An empty list of places; the venue comes from event "101".
        EmvenueMaster.getInstance(app).invokeRideshareOptions(new ArrayList<EmvenueSightedPlaces>(), "101");
        Intent opened = tapOption("Uber");
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // With no ride-share app installed, the option opens the web sign-up page carrying the
        // client id.
        assertEquals("https://m.uber.com/sign-up?client_id=" + app.getString(R.string.emvenue_uber_clientid), opened.getDataString());
    }

    @Test
    public void rideShareUberDropsOffAtTheEventVenueWhenTheAppIsInstalled() {
        PackageInfo uber = new PackageInfo();
        uber.packageName = "com.ubercab";
        // Installing the app's package switches the option to the app's own link, which sets the
        // drop-off at the venue's coordinates.
        shadowOf(app.getPackageManager()).installPackage(uber);
        EmvenueMaster.getInstance(app).invokeRideshareOptions(new ArrayList<EmvenueSightedPlaces>(), "101");
        Intent opened = tapOption("Uber");
        assertEquals("uber://?client_id=" + app.getString(R.string.emvenue_uber_clientid)
                + "&action=setPickup&dropoff[latitude]=35.1381&dropoff[longitude]=-90.0506", opened.getDataString());
    }

    @Test
    public void navigationWazeNavigatesToTheEventVenue() {
        EmvenueMaster.getInstance(app).invokeNavigateOptions(new ArrayList<EmvenueSightedPlaces>(), "101");
        Intent opened = tapOption("Waze");
        // The navigation link carries the same venue coordinates and asks the app to start
        // navigating.
        assertEquals("waze://?ll=35.1381,-90.0506&navigate=yes", opened.getDataString());
    }
}
