/*
 * Robolectric tests that open the maps module's legacy SVG, SVG, outdoor and point-of-interest
 * screens against the local maps server. Tests add routes for their own location ids. Each route
 * serves the Village (maps_119.json) or the outdoor data (maps_120.json) with its URLs rewritten,
 * delayed, or held on a semaphore until the test releases it. This lets a screen be left, stopped
 * or restarted while a request is still open. The await helper advances the paused main looper
 * while server threads run in real time. setUp clears the static master and map caches so one
 * test's cached maps cannot answer another's request.
 */
package com.alnovex.mapsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.alnovex.emvenue.EmvenueTestSupport;
import com.alnovex.initv2.CoreRobolectricTest;
import com.alnovex.initv2.CoreTestSupport;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.mapsmanager.activity.OpenLegacySvgMapActivity;
import com.alnovex.mapsmanager.activity.OpenPgaMapActivity;
import com.alnovex.mapsmanager.activity.OpenSvgMapActivity;
import com.alnovex.mapsmanager.activity.PoiInfoActivity;
import com.alnovex.mapsmanager.fragments.EmkitLegacyOutdoorMapFragment;
import com.alnovex.mapsmanager.fragments.LegacyOutdoorFragment;
import com.alnovex.mapsmanager.fragments.LegacySvgFragment;
import com.alnovex.mapsmanager.fragments.LegacySvgMapFragment;
import com.alnovex.mapsmanager.fragments.SvgMapFragment;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.model.MapPoi;
import com.alnovex.mapsmanager.utils.CustomSharedPreference;
import com.alnovex.mapsmanager.utils.EmkitMapUtility;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;
import localserver.MapsServer;

/** The legacy SVG map and the outdoor map's info window, shown from the maps module's entry points on the local maps server's data. */
@Config(shadows = GoogleMapStandIn.MapFragmentShadow.class, instrumentedPackages = "com.google.android.gms.maps")
public class MapScreensTest extends CoreRobolectricTest {
    /**
     * Application context used to build the master, intents, the files directory checked for
     * downloads, and permission grants.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Both servers start before the master or any fragment can send a request.
        CoreTestSupport.start();
        MapsServer.start();
        app = ApplicationProvider.getApplicationContext();
        // The private static "instance" field is cleared, so getInstance builds a new master on
        // this test's application instead of reusing one from an earlier test; the null receiver
        // works because the field is static.
        Field instance = EmkitMapsMaster.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Static caches that loaders read and tests assign directly; leaving them set would let a
        // previous test's maps satisfy this one.
        EmkitMapUtility.maps = null;
        SvgMapFragment.walkableData = null;
    }

    /** Runs the main looper, with its clock, until the condition holds (the module posts some steps with a delay). */
    private static void await(BooleanSupplier done) {
        // The deadline is wall-clock time because server handlers sleep or block in real time,
        // apart from the looper's paused clock.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for a callback");
            // Each pass moves the looper clock 50 ms so delayed posts run, then sleeps 20 ms so
            // background threads can deliver their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // On interrupt the flag is restored and the method returns without checking the
                // condition again, so the caller's next step sees whatever state exists.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // A last idle runs any tasks posted by the step that made the condition true, without
        // moving the clock further.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Village's legacy map that the master hands over, shown in an activity once it shows its first level. */
    private LegacySvgFragment legacyMapOnItsMainConcourse() {
        // Typed as Object because the callback delivers either the Fragment or an EmkitErrorCode;
        // a non-null value ends the wait either way.
        AtomicReference<Object> result = new AtomicReference<>();
        EmkitMapsMaster.getInstance(app).getMap(new EmkitDeeplinkNotifier() {
            @Override
            public void onSuccess(String deeplinkUrl, Fragment fragment) {
                result.set(fragment);
            }

            @Override
            public void onFailure(EmkitErrorCode errorCode) {
                result.set(errorCode);
            }
        }, "emvenue://maps/119", "", 119);
        await(() -> result.get() != null);
        // If onFailure ran, this cast throws ClassCastException and the test fails here.
        LegacySvgFragment fragment = (LegacySvgFragment) result.get();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView on the next line is not null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView level = fragment.getView().findViewById(R.id.level_textview);
        // The level label changes to "Main Concourse" only after the first level is shown, so
        // later steps act on a loaded map.
        await(() -> "Main Concourse".contentEquals(level.getText()));
        return fragment;
    }

    @Test
    public void legacyMapShowsItsLocationAndLevel() {
        LegacySvgFragment fragment = legacyMapOnItsMainConcourse();
        assertEquals("Village", ((TextView) fragment.getView().findViewById(R.id.title_textview)).getText().toString());
    }

    @Test
    public void legacyMapAnswersDirectionsToAPointAtTheGridsEdge() throws Exception {
        LegacySvgFragment fragment = legacyMapOnItsMainConcourse();

        // the page asks for directions to a point on the grid's first row, as its script does on a tap
        Object bridge = shadowOf((WebView) fragment.getView().findViewById(R.id.svg_webview)).getJavascriptInterface("Android");
        bridge.getClass().getMethod("showDirection", int.class, int.class, int.class, int.class).invoke(bridge, 70, 70, 0, 60);
        // Runs the work the bridge posted to the main thread, which shows the dialog read next.
        shadowOf(Looper.getMainLooper()).idle();

        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("No directions found.", message.getText().toString());
    }

    @Test
    public void legacySvgLoaderOpensTheMapOnceTheLevelsAreDownloaded() {
        // location 9119: the Village, its main concourse's SVG served slowly and its upper level with no SVG
        LocalServer.get().route("/maps/slowfiles/", ex -> {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            LocalServer.send(ex, 200, "image/svg+xml", LocalServer.data("maps/files/village_level1.svg"));
        });
        LocalServer.get().route("/eMcard_V21/v2/maps/local-emkit-key/9119", ex -> LocalServer.json(ex, 200, LocalServer.data("maps/maps_119.json")
                .replace("http://127.0.0.1:8089/maps/files/village_level2.svg", "")
                .replace("http://127.0.0.1:8089/maps/files/village_level1.svg", LocalServer.baseUrl() + "maps/slowfiles/village_level1.svg")
                .replace("http://127.0.0.1:8089/", LocalServer.baseUrl())));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The loader puts the map into R.id.frame_container, so the activity's content is a
        // container with that id.
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.frame_container);
        activity.setContentView(container);
        Fragment loader = new LegacySvgMapFragment();
        Bundle args = new Bundle();
        args.putString("locationID", "9119");
        loader.setArguments(args);
        FragmentManager manager = activity.getSupportFragmentManager();
        manager.beginTransaction().add(R.id.frame_container, loader).addToBackStack(null).commit();
        // The loader swaps itself for a LegacySvgFragment in the same container once downloads
        // finish, so the wait ends when the container's fragment changes type.
        await(() -> manager.findFragmentById(R.id.frame_container) instanceof LegacySvgFragment);
        // The file is expected under files/maps/<locationID>/ with ".svg" appended to the served
        // name: village_level1.svg becomes village_level1.svg.svg.
        assertTrue(new File(app.getFilesDir(), "maps/9119/village_level1.svg.svg").exists());
    }

    @Test
    public void legacySvgMapScreenLeftOrStoppedBeforeItShowsTheMap() {
        // location 9121: the Village, its main concourse's SVG served once the test releases it
        Semaphore files = new Semaphore(0);
        // With zero permits, each file request blocks in awaitRelease until the test calls
        // release.
        villageWithLateFile("9121", files);
        Intent intent = new Intent(app, OpenLegacySvgMapActivity.class).putExtra("locationID", "9121");

        // the user leaves while the level downloads (each screen asks for the file)
        ActivityController<OpenLegacySvgMapActivity> left = Robolectric.buildActivity(OpenLegacySvgMapActivity.class, intent).setup();
        View progress = left.get().findViewById(R.id.pga_progressbar);
        // hasQueuedThreads turns true once a server thread is blocked on the semaphore, which
        // means the download has started.
        await(files::hasQueuedThreads);
        left.pause().stop().destroy();
        // Two permits: one for the destroyed screen's pending request and one for the request the
        // next screen makes.
        files.release(2);
        // The progress bar was taken from the destroyed screen; it turning GONE shows the late
        // download still finished its work there.
        await(() -> progress.getVisibility() == View.GONE);

        // the screen is stopped when the map would show (the map reads the Village's maps, cached by the maps module)
        EmkitMapUtility.maps = new Gson().fromJson(LocalServer.data("maps/maps_119.json").replace("http://127.0.0.1:8089/", LocalServer.baseUrl()), Maps.class);
        ActivityController<OpenLegacySvgMapActivity> stopped = Robolectric.buildActivity(OpenLegacySvgMapActivity.class, intent).setup().pause().stop();
        // The screen is already stopped, yet the wait expects the map fragment to be committed
        // into pga_frame_container.
        await(() -> stopped.get().getSupportFragmentManager().findFragmentById(R.id.pga_frame_container) instanceof LegacySvgFragment);
    }

    /** Location locationId answers with the Village's maps; its main concourse's SVG is served once the test releases files. */
    private static void villageWithLateFile(String locationId, Semaphore files) {
        // One route serves all file requests under /maps/latefiles/; each request uses one permit.
        LocalServer.get().route("/maps/latefiles/", ex -> {
            awaitRelease(files, "file");
            LocalServer.send(ex, 200, "image/svg+xml", LocalServer.data("maps/files/village_level1.svg"));
        });
        // Only the prefix up to village_level1 is replaced, so the ".svg" suffix stays and the
        // path lands under /maps/latefiles/.
        LocalServer.get().route("/eMcard_V21/v2/maps/local-emkit-key/" + locationId, ex -> LocalServer.json(ex, 200, LocalServer.data("maps/maps_119.json")
                .replace("http://127.0.0.1:8089/maps/files/village_level1", LocalServer.baseUrl() + "maps/latefiles/village_level1")
                .replace("http://127.0.0.1:8089/", LocalServer.baseUrl())));
    }

    /** Holds a local server answer until the test releases it. */
    private static void awaitRelease(Semaphore released, String what) throws IOException {
        try {
            // The 20-second limit matches await's deadline; when it expires the handler throws
            // instead of blocking the server thread forever.
            if (!released.tryAcquire(20, TimeUnit.SECONDS)) throw new IOException(what + " not released");
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** A map loader for a location, in its activity's frame_container; returns its progress bar. */
    private static View loaderIn(FragmentActivity activity, Fragment loader, String locationId) {
        // Builds the same frame_container layout used by the direct loader test above.
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.frame_container);
        activity.setContentView(container);
        Bundle args = new Bundle();
        args.putString("locationID", locationId);
        loader.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.frame_container, loader).addToBackStack(null).commit();
        // commit is asynchronous; running pending transactions here creates the loader's view
        // before it is searched.
        activity.getSupportFragmentManager().executePendingTransactions();
        // The progress bar is returned from the loader's own view, so callers can still watch it
        // after the loader is popped.
        return loader.getView().findViewById(R.id.pga_progressbar);
    }

    @Test
    public void legacySvgLoaderLeftOrStoppedBeforeItOpensTheMap() {
        // location 9122 has no maps; 9123 is the Village; each answers, and its main concourse's SVG comes, once the test releases it
        Semaphore answers = new Semaphore(0);
        Semaphore files = new Semaphore(0);
        // Location 9122 answers, once released, with only a location id and no maps field.
        LocalServer.get().route("/eMcard_V21/v2/maps/local-emkit-key/9122", ex -> {
            awaitRelease(answers, "answer");
            LocalServer.json(ex, 200, "{\"location_Id\":\"9122\"}");
        });
        villageWithLateFile("9123", files);

        // the user goes back before the answer, then while a level downloads
        FragmentActivity left = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        loaderIn(left, new LegacySvgMapFragment(), "9122");
        await(answers::hasQueuedThreads);
        // The loader is popped while its request is still blocked; the answer is released only
        // afterwards.
        left.getSupportFragmentManager().popBackStackImmediate();
        answers.release();
        // The same activity is reused, so the second loader goes into a new frame_container after
        // the first was popped.
        View progress = loaderIn(left, new LegacySvgMapFragment(), "9123");
        await(files::hasQueuedThreads);
        left.getSupportFragmentManager().popBackStackImmediate();
        files.release();
        await(() -> progress.getVisibility() == View.GONE);

        // the activity is stopped when the map would open, and started again
        ActivityController<FragmentActivity> stopped = Robolectric.buildActivity(FragmentActivity.class).setup();
        View stoppedProgress = loaderIn(stopped.get(), new LegacySvgMapFragment(), "9123");
        stopped.pause().stop();
        // The wait runs while the activity is stopped; the map fragment is checked only after
        // start and resume.
        await(() -> stoppedProgress.getVisibility() == View.GONE);
        stopped.start().resume();
        FragmentManager manager = stopped.get().getSupportFragmentManager();
        await(() -> manager.findFragmentById(R.id.frame_container) instanceof LegacySvgFragment);
    }

    @Test
    public void legacySvgLoaderKeepsTheCachedMapsWithTheirLocation() {
        // the Village's maps are cached; location 9125 first answers with no maps, then fails
        Maps village = new Gson().fromJson(LocalServer.data("maps/maps_119.json"), Maps.class);
        EmkitMapUtility.maps = village;
        EmkitMapUtility.locationId = 119;
        AtomicInteger asks = new AtomicInteger();
        LocalServer.get().route("/eMcard_V21/v2/maps/local-emkit-key/9125", ex -> {
            // The first request gets an empty maps list; every later request throws, so the second
            // loader sees a failed request.
            if (asks.incrementAndGet() > 1) throw new IOException("no answer");
            LocalServer.json(ex, 200, "{\"location_Id\":\"9125\",\"maps\":[]}");
        });

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        loaderIn(activity, new LegacySvgMapFragment(), "9125");
        // With no maps, the first loader removes its own back-stack entry, which empties the back
        // stack.
        await(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 0);
        View progress = loaderIn(activity, new LegacySvgMapFragment(), "9125");
        await(() -> progress.getVisibility() == View.GONE);
        // assertSame checks that neither the empty answer nor the failure replaced the cached
        // object or its location id.
        assertSame(village, EmkitMapUtility.maps);
        assertEquals(119, EmkitMapUtility.locationId);
    }

    @Test
    public void svgMapKeepsTheCachedMapsWithTheirLocation() {
        // the Village's maps are cached; location 9127's map request fails, and its map is opened again
        Maps village = new Gson().fromJson(LocalServer.data("maps/maps_119.json").replace("http://127.0.0.1:8089/", LocalServer.baseUrl()), Maps.class);
        EmkitMapUtility.maps = village;
        EmkitMapUtility.locationId = 119;
        AtomicInteger asks = new AtomicInteger();
        // The SVG map screen uses a different endpoint from the legacy loader; each request is
        // counted and answered with 500.
        LocalServer.get().route("/eMcard_V21/local-emkit-key/maps/locations/9127/", ex -> {
            asks.incrementAndGet();
            LocalServer.json(ex, 500, "{}");
        });
        Intent intent = new Intent(app, OpenSvgMapActivity.class).putExtra("locationID", "9127");
        Robolectric.buildActivity(OpenSvgMapActivity.class, intent).setup();
        await(() -> asks.get() == 1);
        Robolectric.buildActivity(OpenSvgMapActivity.class, intent).setup();
        // Opening the screen a second time sends a second request, so the count reaches 2.
        await(() -> asks.get() == 2);
        assertSame(village, EmkitMapUtility.maps);
        assertEquals(119, EmkitMapUtility.locationId);
    }

    @Test
    public void legacySvgLoaderClosesOnAnErrorAnswer() {
        // A 404 answer makes the loader remove its own back-stack entry, as the wait below
        // expects.
        LocalServer.get().route("/eMcard_V21/v2/maps/local-emkit-key/9126", ex -> LocalServer.json(ex, 404, "{}"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        loaderIn(activity, new LegacySvgMapFragment(), "9126");
        await(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 0);
    }

    @Test
    public void outdoorMapsInfoWindowShowsThePoi() throws Exception {
        // Installed before the screen starts, so its markers and info-window adapter are available
        // to the test.
        GoogleMapStandIn map = GoogleMapStandIn.install();
        EmvenueTestSupport.start();
        // Fine location is granted before the outdoor screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Clears CustomSharedPreference's static mInstance, as setUp does for the master.
        Field prefs = CustomSharedPreference.class.getDeclaredField("mInstance");
        prefs.setAccessible(true);
        prefs.set(null, null);
        EmkitMapsMaster.getInstance(app).openOutdoorMap("GOLF-120");
        // Robolectric records started activities instead of launching them, so the intent from
        // openOutdoorMap is taken and built here.
        Robolectric.buildActivity(OpenPgaMapActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Lets delayed posts from the screen's startup run before the marker wait begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        await(() -> map.markers.size() == 2 && map.infoWindowAdapter != null);

        // Marker order is not fixed, so the index is chosen by title: if marker 0 is titled "Pro
        // Shop" it is 0, otherwise 1.
        int shop = "Pro Shop".equals(map.markers.get(0).getTitle()) ? 0 : 1;
        View window = map.infoWindow(shop);
        assertEquals("Pro Shop", ((TextView) window.findViewById(R.id.title)).getText().toString());
        assertEquals("Balls and gloves", ((TextView) window.findViewById(R.id.snippet)).getText().toString());
        assertEquals(View.VISIBLE, window.findViewById(R.id.custominfo).getVisibility());
    }

    @Test
    public void poiInfoScreenShowsThePartialInfoCollapsed() {
        MapPoi poi = new MapPoi();
        poi.setTitle("Pro Shop");
        // getDataIntent's third argument is true here; with only a title set, the screen shows the
        // show-more arrow, and clicking it reveals the show-less arrow.
        PoiInfoActivity partial = Robolectric.buildActivity(PoiInfoActivity.class, PoiInfoActivity.getDataIntent(app, poi, true)).setup().get();
        View more = partial.findViewById(R.id.show_more_arrow);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        assertEquals(View.VISIBLE, partial.findViewById(R.id.show_less_arrow).getVisibility());

        PoiInfoActivity full = Robolectric.buildActivity(PoiInfoActivity.class, PoiInfoActivity.getDataIntent(app, poi, false)).setup().get();
        // With the flag false the show-more arrow is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, full.findViewById(R.id.show_more_arrow).getVisibility());
    }

    @Test
    public void legacyOutdoorLoaderAnsweredAfterItsScreenIsLeftOrStopped() {
        // the outdoor map of location 120, answered once the test releases it
        Semaphore answers = new Semaphore(0);
        LocalServer.get().route("/eMcard_V21/v2/maps/local-emkit-key/late-120", ex -> {
            awaitRelease(answers, "answer");
            LocalServer.json(ex, 200, LocalServer.data("maps/maps_120.json").replace("http://127.0.0.1:8089/", LocalServer.baseUrl()));
        });

        // the user goes back before the answer
        FragmentActivity left = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View progress = loaderIn(left, new EmkitLegacyOutdoorMapFragment(), "late-120");
        // The loader is popped right away, possibly before its request reaches the server; the
        // permit released next answers it whenever it arrives.
        left.getSupportFragmentManager().popBackStackImmediate();
        answers.release();
        await(() -> progress.getVisibility() == View.GONE);

        // the activity is stopped when the answer comes, and started again
        ActivityController<FragmentActivity> stopped = Robolectric.buildActivity(FragmentActivity.class).setup();
        View stoppedProgress = loaderIn(stopped.get(), new EmkitLegacyOutdoorMapFragment(), "late-120");
        stopped.pause().stop();
        answers.release();
        await(() -> stoppedProgress.getVisibility() == View.GONE);
        // A further permit is released before the restart, so any later request for late-120 is
        // answered too.
        answers.release();
        stopped.start().resume();
        FragmentManager manager = stopped.get().getSupportFragmentManager();
        await(() -> manager.findFragmentById(R.id.frame_container) instanceof LegacyOutdoorFragment);
        // After the swap to LegacyOutdoorFragment only the single back-stack entry added by
        // loaderIn remains.
        assertEquals(1, manager.getBackStackEntryCount());
    }
}
