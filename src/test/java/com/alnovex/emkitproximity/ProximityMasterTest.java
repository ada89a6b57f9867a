/*
 * Tests the proximity module against the core local server. setUp starts CoreServer, makes
 * EmkitInstance and waits for EmkitInitMaster's init to report success, which every test depends
 * on. The first test loads beacon receivers into the "beacon_info" preferences, then sends a
 * sighting and reads it back from the server. The second drives geofence enter and exit through
 * GeofenceClient's observers and checks the sighted list, the recorded sightings and the places
 * notifier's messages in order.
 */
package com.alnovex.emkitproximity;

import static com.alnovex.initv2.CoreTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import com.alnovex.emkitproximity.holder.CardGimbalDetails;
import com.alnovex.emkitproximity.manager.ProximityController;
import com.alnovex.emkitproximity.notifier.EmkitReceiverNotifier;
import com.alnovex.emkitproximity.notifier.EmkitUserPlacesNotifier;
import com.alnovex.emkitproximity.notifier.SightingsNotifier;
import com.alnovex.initv2.CoreRobolectricTest;
import com.alnovex.initv2.CoreTestSupport;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.EmkitInstance;
import com.alnovex.initv2.core.InitConfig;
import com.alnovex.initv2.holder.EmkitInternalInitNotifier;
import com.alnovex.localserver.core.CoreServer;
import com.google.gson.JsonObject;
import com.lanmefen.utils.android.geofence.GeofenceClient;
import com.lanmefen.utils.android.geofence.VzGeofence;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ProximityMasterTest extends CoreRobolectricTest {
    /**
     * The server's sightings list is where the tests see what a sighting request actually sent.
     */
    private CoreServer server;
    private Application app;

    @Before
    public void setUp() {
        server = CoreTestSupport.start();
        app = ApplicationProvider.getApplicationContext();
        EmkitInstance.getInstance(app);
        AtomicReference<String> init = new AtomicReference<>();
        EmkitInitMaster.getInstance(app).initEmkit(null, new EmkitInternalInitNotifier() {
            @Override
            public void emkitInitSuccess() {
                init.set("ok");
            }

            @Override
            public void emkitInitFailure() {
                init.set("failed");
            }
        });
        await(() -> init.get() != null);
        // A failed init stops every test at this point.
        assertEquals("ok", init.get());
    }

    @Test
    public void loadsBeaconReceiversAndSendsSighting() {
        AtomicReference<String> loaded = new AtomicReference<>();
        ProximityController.getInstance(app).getProximityReceivers(new EmkitReceiverNotifier() {
            @Override
            public void onSuccess() {
                loaded.set("ok");
            }

            @Override
            public void onError() {
                loaded.set("error");
            }
        });
        await(() -> loaded.get() != null);
        assertEquals("ok", loaded.get());
        SharedPreferences beacons = app.getSharedPreferences("beacon_info", 0);
        // Keys are the receiver name followed by the field name, and a list value is comma-joined:
        // "BEACON-GATE-1places" holds "Arena,Main Gate".
        assertEquals("Arena,Main Gate", beacons.getString("BEACON-GATE-1places", null));
        assertEquals("60", beacons.getString("BEACON-FOOD-2dwell_time", null));

        AtomicReference<Object> sent = new AtomicReference<>();
        // The sighting URL comes from the configuration that init loaded.
        String sightingURL = InitConfig.buildInitCore(app).getSightingURL();
        // On error the test stores "error", so the wait still ends and the instanceof check then
        // fails.
        ProximityMaster.getInstance(app).sendSightingInfo(sightingURL, "vz-1", "BEACON-FOOD-2", "Departed", null, new SightingsNotifier() {
            @Override
            public void onSightingsSuccess(CardGimbalDetails cardGimbalDetails) {
                sent.set(cardGimbalDetails);
            }

            @Override
            public void onSightingsError() {
                sent.set("error");
            }
        });
        await(() -> sent.get() != null);
        assertTrue(sent.get() instanceof CardGimbalDetails);
        // The newest recorded sighting is the one just sent.
        JsonObject sighting = server.sightings.get(server.sightings.size() - 1);
        assertEquals("BEACON-FOOD-2", sighting.get("receiver_name").getAsString());
        assertEquals("Departed", sighting.get("triggering_event").getAsString());
    }

    @Test
    public void geofenceEnterAndExitReachEmProximity() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        List<String> updates = Collections.synchronizedList(new ArrayList<>());
        // Set before init on the static field; the list is synchronized because updates may arrive
        // off the test thread.
        EmkitGeoMaster.userPlacesNotifier = new EmkitUserPlacesNotifier() {
            @Override
            public void emkitUserPlacesUpdated(String placesStatus) {
                updates.add(placesStatus);
            }

            @Override
            public void emkitUserPlacesUpdateFailure() {
                updates.add("failure");
            }
        };
        EmkitGeoMaster.getInstance(app).init(new GeofenceClient(app));
        VzGeofence arena = new VzGeofence();
        arena.setId("Arena");
        // Counting from the current size keeps sightings sent earlier out of the checks.
        int before = server.sightings.size();

        // Transition code 1 leaves Arena in the sighted list and sends a "Sighted" event.
        GeofenceClient.Companion.notifyObservers(1, Collections.singletonList(arena));
        // Checked without waiting: the sighted list is updated before the sighting request
        // completes.
        assertEquals("Arena", ProximityController.getInstance(app).getSightedList());
        await(() -> server.sightings.size() == before + 1);
        assertEquals("Sighted", server.sightings.get(before).get("triggering_event").getAsString());

        // Transition code 2 removes Arena, leaving an empty list, and sends "Departed".
        GeofenceClient.Companion.notifyObservers(2, Collections.singletonList(arena));
        assertEquals("", ProximityController.getInstance(app).getSightedList());
        await(() -> server.sightings.size() == before + 2);
        assertEquals("Departed", server.sightings.get(before + 1).get("triggering_event").getAsString());
        // Exactly these two messages, in order, with no failure in between.
        assertEquals(List.of("Entered Arena", "Exited Arena"), updates);
        assertNotNull(server.sightings.get(before).get("time"));
    }
}
