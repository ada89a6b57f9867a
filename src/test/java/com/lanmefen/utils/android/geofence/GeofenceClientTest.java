/*
 * Tests that GeofenceClient.createAndRegister stores the given fences in its Room database and
 * that a fence can then be looked up by id. The Kotlin suspend functions of the DAO and of the
 * companion are called from Java through runBlocking, with the coroutine's continuation passed as
 * the last argument. LanmefenContextProvider.context is set before the client is created.
 */
package com.lanmefen.utils.android.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.lanmefen.utils.LanmefenContextProvider;
import com.lanmefen.utils.android.geofence.repository.VzRoomsClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class GeofenceClientTest {

    /**
     * Latitude, longitude and radius go in as strings through the setters and are read back
     * through the getters as numbers.
     */
    private static VzGeofence fence(String id, String lat, String lon, String radius) {
        VzGeofence fence = new VzGeofence();
        fence.setId(id);
        fence.setName(id);
        fence.setLatitude(lat);
        fence.setLongitude(lon);
        fence.setRadius(radius);
        return fence;
    }

    @Test
    public void registersGeofencesIntoItsRoomCache() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        LanmefenContextProvider.context = context;
        GeofenceClient client = new GeofenceClient(context);

        // The second fence's radius is not a number, and that fence must still be stored, giving
        // two rows.
        client.createAndRegister(Arrays.asList(
                fence("Arena", "35.1382", "-90.0505", "200"),
                fence("Plaza", "35.1400", "-90.0520", "not a number")));

        List<? extends VzGeofence> stored = BuildersKt.<List<? extends VzGeofence>>runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> VzRoomsClient.INSTANCE.getDatabase().geofenceDao().getAll(continuation));
        assertEquals(2, stored.size());
        // The lookup uses "plaza" in lower case, though the fence was given the id "Plaza", and
        // must still find it.
        VzGeofence plaza = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> GeofenceClient.Companion.getVzGeofence("plaza", continuation));
        assertNotNull(plaza);
        assertEquals(35.14, plaza.getLatitude(), 1e-9);
        // The latitude "35.1400" reads back as 35.14, and the radius that could not be parsed
        // reads back as 150.
        assertEquals(150f, plaza.getRadius(), 0f);
    }
}
