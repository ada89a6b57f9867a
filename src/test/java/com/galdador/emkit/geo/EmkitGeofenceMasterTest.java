/*
 * Tests EmkitGeofenceMaster, which is held as a static singleton. setUp clears that instance and
 * points LanmefenContextProvider at the test application, so each test starts from a fresh master
 * with a known context. One test checks the permission gate on the monitor service; the other
 * checks the geofence fetch against a route on the in-process LocalServer.
 */
package com.galdador.emkit.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.galdador.emkit.geo.service.EmkitGeoFenceMonitorService;
import com.lanmefen.utils.LanmefenContextProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import localserver.LocalServer;

/** The geofence master starts its monitor once location access is granted and fetches the geofences. */
@RunWith(RobolectricTestRunner.class)
public class EmkitGeofenceMasterTest {

    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        LanmefenContextProvider.context = app;
        // Clearing the static field makes the next getInstance build a new master instead of
        // reusing one from an earlier test.
        EmkitGeofenceMaster.geofenceMaster = null;
    }

    @Test
    public void initStartsMonitorServiceOnlyWithFullLocationAccess() {
        // With no location permission granted, init starts no service.
        EmkitGeofenceMaster.getInstance(app).init();
        assertNull(shadowOf(app).getNextStartedService());

        // Once both fine and background location are granted, the same call starts
        // EmkitGeoFenceMonitorService.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        EmkitGeofenceMaster.getInstance(app).init();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(EmkitGeoFenceMonitorService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void fetchAndCreateGeofencesLoadsTheServersList() throws Exception {
        final List<String> asked = new CopyOnWriteArrayList<>();
        // The route records each path it is asked for and answers with a single geofence as JSON,
        // with its coordinates and radius given as strings.
        LocalServer.get().route("/eMcard_V21/local-emkit-key/geofences/v1", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            LocalServer.json(exchange, 200, "[{\"geofenceId\":\"g1\",\"geofenceName\":\"Arena\","
                    + "\"latitude\":\"35.138\",\"longitude\":\"-90.050\",\"radius\":\"120\"}]");
        });
        EmkitGeofenceMaster master = EmkitGeofenceMaster.getInstance(app);
        master.fetchAndCreateGeofences(app);
        // The fetch completes off the test thread. The loop waits up to 200 × 50 ms, about 10 s,
        // idling the main looper so that a result posted there is delivered.
        for (int i = 0; i < 200 && master.getGeofenceList() == null; i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Exactly one request, and it goes to the geofences path for the key in use.
        assertEquals(List.of("/eMcard_V21/local-emkit-key/geofences/v1"), asked);
        assertNotNull(master.getGeofenceList());
        assertEquals("Arena", master.getGeofenceList().get(0).getGeofenceName());
    }
}
