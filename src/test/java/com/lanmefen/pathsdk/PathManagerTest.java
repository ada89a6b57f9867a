/*
 * Tests route finding, geofencing and overlays in PathManager over a four-node graph given as
 * JSON. Each test builds a PathSDKConfig, hands it to PathSDK.getInstance and takes the manager
 * from the ready callback. findAll returns a PathMeta holding distance, polylines and turn
 * directions. findPath applies the configured geofence to the start point. fetchOverlays lists the
 * level's overlays, and overlay answers through a callback even when an overlay has no image.
 */
package com.lanmefen.pathsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.lanmefen.pathsdk.models.Overlay;
import com.lanmefen.pathsdk.models.PathMeta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PathManagerTest {
    // A square-ish graph: A-B-D runs straight north (about 67 m), A-C-D detours east.
    static final String GRAPH = "{\"location_id\":\"arena\",\"navigation_data\":[{\"level_id\":\"L1\","
            + "\"geocodes\":["
            + "{\"geocode_id\":\"A\",\"coordinates\":[-90.0505,35.1380]},"
            + "{\"geocode_id\":\"B\",\"coordinates\":[-90.0505,35.1383]},"
            + "{\"geocode_id\":\"C\",\"coordinates\":[-90.0495,35.1383]},"
            + "{\"geocode_id\":\"D\",\"coordinates\":[-90.0505,35.1386]}],"
            + "\"path_list\":["
            + "{\"path_id\":\"p1\",\"geocodes\":[\"A\",\"B\"],\"bidirectional\":true},"
            + "{\"path_id\":\"p2\",\"geocodes\":[\"B\",\"D\"],\"bidirectional\":true},"
            + "{\"path_id\":\"p3\",\"geocodes\":[\"A\",\"C\"],\"bidirectional\":true},"
            + "{\"path_id\":\"p4\",\"geocodes\":[\"C\",\"D\"],\"bidirectional\":true}],"
            + "\"directions\":{\"north\":[{\"from_point\":\"A\",\"turning_point\":\"B\",\"to_point\":\"D\","
            + "\"direction_text\":\"Keep straight on\"}]},"
            + "\"overlays\":[{\"id\":\"floor\",\"overlay_image\":\"file:///nowhere/floor.png\",\"rotation\":12,"
            + "\"top_right_coordinate\":{\"lat\":35.1390,\"lon\":-90.0490},"
            + "\"bottom_left_coordinate\":{\"lat\":35.1375,\"lon\":-90.0510}}]}]}";

    /**
     * The callback must already have run when getInstance returns; with the config loaded from a
     * string, an empty list here means the manager never became ready.
     */
    private PathManager load(PathSDKConfig config) {
        final List<PathManager> ready = new ArrayList<>();
        PathSDK.getInstance(ApplicationProvider.getApplicationContext(), config, ready::add);
        assertEquals(1, ready.size());
        return ready.get(0);
    }

    @Test
    public void findsTheShortestPathBetweenTwoGeocodes() {
        PathManager manager = load(new PathSDKConfig.Builder().loadFromJson(GRAPH).build());

        // The route runs from A (35.1380, -90.0505) to D (35.1386, -90.0505), with true as the
        // last argument.
        PathMeta meta = manager.findAll(35.1380, -90.0505, 35.1386, -90.0505, true);

        // 0.0006 degrees of latitude is about 67 m, so the 60 to 70 m window accepts A-B-D and
        // rejects the longer eastern detour through C.
        assertTrue("distance " + meta.distance, meta.distance >= 60 && meta.distance <= 70);
        List<LatLng> points = new ArrayList<>();
        for (PolylineOptions options : meta.polylineOptions) {
            points.addAll(options.getPoints());
        }
        // B lies on the straight route and C does not; joining all polylines first keeps the check
        // independent of how the route is split into segments.
        assertTrue(points.contains(new LatLng(35.1383, -90.0505)));
        assertFalse(points.contains(new LatLng(35.1383, -90.0495)));
        // The route has one turning point, B, and the graph has one matching "north" entry (A to B
        // to D), so exactly one direction is expected.
        assertEquals(1, meta.directions.size());
        assertEquals("Keep straight on", meta.directions.get(0).getText());
    }

    @Test
    public void routesOnlyFromInsideTheGeofenceUnlessTold() {
        // The fence from (35.1379, -90.0506) to (35.1387, -90.0494) encloses all four geocodes.
        PathManager manager = load(new PathSDKConfig.Builder().loadFromJson(GRAPH)
                .geofence(35.1379, -90.0506, 35.1387, -90.0494).build());

        // A start at (35.2000, -90.1000) lies outside the fence, so with false as the last
        // argument no path comes back, while a start at A inside the fence gets one.
        assertNull(manager.findPath(35.2000, -90.1000, 35.1386, -90.0505, false));
        assertNotNull(manager.findPath(35.1380, -90.0505, 35.1386, -90.0505, false));
    }

    @Test
    public void givesTheLevelOverlays() {
        PathManager manager = load(new PathSDKConfig.Builder().loadFromJson(GRAPH).build());

        List<Overlay> overlays = manager.fetchOverlays();

        assertEquals(1, overlays.size());
        // Rotation 12 and the bounds spanned by the bottom-left (35.1375, -90.0510) and top-right
        // (35.1390, -90.0490) corners come from the JSON; B's position falls inside them.
        assertEquals(12, overlays.get(0).getRotation());
        assertTrue(overlays.get(0).getBounds().contains(new LatLng(35.1383, -90.0505)));
    }

    @Test
    public void overlayWithoutImageIsReportedAsNone() {
        PathManager manager = load(new PathSDKConfig.Builder().loadFromJson(GRAPH).build());
        Context context = ApplicationProvider.getApplicationContext();
        final List<Object> answers = new ArrayList<>();

        // The overlay is built with a null image; the callback must still be called exactly once,
        // with null as its answer.
        manager.overlay(context, new Overlay("bare", null, new LatLng(1, 1), new LatLng(0, 0)), answers::add);

        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }
}
