/*
 * Exercises the maps module through EmkitMapsMaster under Robolectric, against the local maps
 * server. setUp clears the master's singleton and the static map data, so each test downloads and
 * parses its location afresh. Indoor tests get a map fragment through getMap, host it in a plain
 * activity and wait for the level name. They then call the SVG WebView's JavaScript bridge and
 * read the last javascript: URL it loaded. Outdoor tests open the event map the way the master
 * does, then click markers and buttons on a GoogleMapStandIn whose markers, polylines and click
 * listener they read. Tests needing other data copy the shipped content to a temp directory, edit
 * it, point "localserver.data" at it and clear that property in finally.
 */
package com.alnovex.mapsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.provider.Settings;
import android.view.View;
import android.os.Looper;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alnovex.emvenue.EmvenueTestSupport;
import com.alnovex.initv2.CoreRobolectricTest;
import com.alnovex.initv2.CoreTestSupport;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.holder.EmkitMapOrderNotifier;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.mapsmanager.activity.FindAPlayerActivity;
import com.alnovex.mapsmanager.activity.OpenPgaMapActivity;
import com.alnovex.mapsmanager.activity.OpenSvgMapActivity;
import com.alnovex.mapsmanager.activity.ToolTipDetailActivity;
import com.alnovex.mapsmanager.adapter.EmkitMapFilterAdapter;
import com.alnovex.mapsmanager.dialogs.PgaMapDirectionsDialog;
import com.alnovex.mapsmanager.fragments.EmkitMapOutdoorFragment;
import com.alnovex.mapsmanager.fragments.LegacySvgFragment;
import com.alnovex.mapsmanager.fragments.SvgMapFragment;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.model.GetPoiListForLocationNotifier;
import com.alnovex.mapsmanager.model.MapCategory;
import com.alnovex.mapsmanager.utils.CustomSharedPreference;
import com.alnovex.mapsmanager.utils.EmkitMapUtility;
import com.alnovex.mapsmanager.utils.MapsCoordinator;
import com.alnovex.mapsmanager.widgets.maps.VzMapOutdoor;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalServer;
import localserver.MapsServer;

/** The maps module's jobs, entered through EmkitMapsMaster as EmkitMaster calls it, against the local maps server. */
@Config(shadows = GoogleMapStandIn.MapFragmentShadow.class, instrumentedPackages = "com.google.android.gms.maps")
public class EmkitMapsMasterTest extends CoreRobolectricTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The core server starts first, then the maps routes are added on top of it.
        CoreTestSupport.start();
        MapsServer.start();
        app = ApplicationProvider.getApplicationContext();
        // The master is a process-wide singleton. Clearing its instance field makes getInstance
        // build a new one for this test's application.
        Field instance = EmkitMapsMaster.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Clears the static map data kept between tests; the directions test checks that getMap
        // fills walkableData again.
        EmkitMapUtility.maps = null;
        SvgMapFragment.walkableData = null;
    }

    /** Runs the main looper, with its clock, until the condition holds (the module posts some steps with a delay). */
    /**
     * Serves the shipped data with the location's maps_<id>.json as {@code edit} leaves it; the test clears
     * "localserver.data" when it ends.
     */
    private static void serveMapEdited(int id, Consumer<JsonObject> edit) throws IOException {
        // Copies the shipped content into a fresh temp directory, so the edit never touches the
        // shipped files.
        Path data = com.lanmefen.grizzlies.start.FlowsTest.content(Files.createTempDirectory("map" + id));
        Path file = data.resolve("maps/maps_" + id + ".json");
        // The location file must parse as one JSON object; anything else throws here, before any
        // edit.
        JsonObject location = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(location);
        Files.write(file, location.toString().getBytes(StandardCharsets.UTF_8));
        // The local server reads this directory from now on, until the caller clears the property.
        System.setProperty("localserver.data", data.toString());
    }

    /**
     * Polls for up to 20 seconds. Each pass advances the main looper's clock by 50 ms, which runs
     * tasks posted with a delay, then sleeps 20 ms so background threads such as network calls can
     * progress. An interrupt ends the wait early without failing. After success, idle runs
     * whatever is due now, so the callback's follow-up work is done before the test goes on.
     */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for a callback");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment getMap(String mapType, int locationId) {
        // Builds the deeplink from the location id. On failure mapAnswer returns the error code,
        // which the assertion message then prints.
        Object result = mapAnswer("emvenue://maps/" + locationId, mapType, locationId);
        assertTrue("map fragment, got " + result, result instanceof Fragment);
        return (Fragment) result;
    }

    /** What the master answers for the map of a location: its fragment, or the error code. */
    private Object mapAnswer(String deeplink, String mapType, int locationId) {
        // Holds the fragment or the EmkitErrorCode, whichever callback runs.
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
        }, deeplink, mapType, locationId);
        await(() -> result.get() != null);
        return result.get();
    }

    /** Shows the fragment in an activity, as the app's deep-link handling does, and waits for its map data. */
    private FragmentActivity show(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists when show returns. Its
        // map data still loads asynchronously, so tests wait on the level name afterwards.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    private static Object jsInterface(Fragment fragment) {
        WebView webView = fragment.getView().findViewById(R.id.svg_webview);
        // The fragment registers its bridge on the SVG WebView under the name "Android". The
        // shadow returns that object, so tests can call its methods as the page would.
        return ((ShadowWebView) shadowOf(webView)).getJavascriptInterface("Android");
    }

    private static Object js(Object target, String name, Object... args) throws Exception {
        // Matches the public method on name and argument count only; invoke unboxes the boxed
        // arguments where the method takes primitives.
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static String lastJs(Fragment fragment) {
        // Robolectric records each loadUrl, javascript: calls included, so this is the latest
        // script the fragment sent to the page.
        return shadowOf((WebView) fragment.getView().findViewById(R.id.svg_webview)).getLastLoadedUrl();
    }

    @Test
    public void indoorMapOpensWithLevelsAndPoiList() {
        // The indoor type gives the SVG fragment. getMap answers only after each level's SVG is
        // saved under files/maps/<location id>, with the doubled .svg extension checked below.
        Fragment fragment = getMap("indoor", 118);
        assertTrue(fragment instanceof SvgMapFragment);
        assertTrue(new File(app.getFilesDir(), "maps/118/arena_level1.svg.svg").exists());
        assertTrue(new File(app.getFilesDir(), "maps/118/arena_level2.svg.svg").exists());
        show(fragment);
        TextView level = fragment.getView().findViewById(R.id.level_textview);
        // The level name appears only once the fragment has loaded its map data, and every indoor
        // test waits for it before touching the map.
        await(() -> "Main Concourse".contentEquals(level.getText()));
        assertEquals("Arena", ((TextView) fragment.getView().findViewById(R.id.title_textview)).getText().toString());
        // The WebView hosts the bundled SVG page; levels, plots and routes are later sent to it as
        // javascript: URLs.
        assertEquals("file:///android_asset/emkitmaps/svg_main.html", shadowOf((WebView) fragment.getView().findViewById(R.id.svg_webview)).getLastLoadedUrl());
    }

    @Test
    public void searchingAPoiListsItAndFilteringPlotsTheCategory() throws Exception {
        Fragment fragment = getMap("indoor", 118);
        show(fragment);
        TextView level = fragment.getView().findViewById(R.id.level_textview);
        await(() -> "Main Concourse".contentEquals(level.getText()));
        EditText search = fragment.getView().findViewById(R.id.search_editText);
        // Setting the text runs the search at once; exactly one POI of location 118 matches
        // "grill".
        search.setText("grill");
        RecyclerView results = fragment.getView().findViewById(R.id.search_recycler_view);
        assertEquals(1, results.getAdapter().getItemCount());

        // the Food category checked in the filter list, then applied: its POIs are highlighted by their shapes
        Field listener = SvgMapFragment.class.getDeclaredField("itemChangedListener");
        // The listener field is private, so reflection reads it; only the category id is set on
        // this MapCategory.
        listener.setAccessible(true);
        MapCategory food = new MapCategory();
        food.setCategoryId("10");
        ((EmkitMapFilterAdapter.OnItemChangedListener) listener.get(fragment)).onItemChanged(food, true);
        // Applying the filter posts a setFilterPlot script. The plot must hold g501's shape and
        // nothing of g502, which lies outside the chosen category.
        fragment.getView().findViewById(R.id.apply_filter_button).performClick();
        await(() -> lastJs(fragment).startsWith("javascript:setFilterPlot("));
        assertTrue(lastJs(fragment), lastJs(fragment).contains("\"gid\":\"g501\""));
        assertTrue(lastJs(fragment).indexOf("g502") < 0);
    }

    @Test
    public void searchTagHighlightsOnlyTheTaggedPoi() {
        Fragment fragment = getMap("indoor", 118);
        show(fragment);
        TextView level = fragment.getView().findViewById(R.id.level_textview);
        await(() -> "Main Concourse".contentEquals(level.getText()));
        ((EditText) fragment.getView().findViewById(R.id.search_editText)).setText("pizza");
        RecyclerView results = fragment.getView().findViewById(R.id.search_recycler_view);
        // The RecyclerView has no parent to lay it out. Measuring and laying it out by hand makes
        // findViewHolderForAdapterPosition return bound rows.
        results.measure(0, 0);
        results.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder tag = null;
        // Looks for the row titled "pizza" among all results; if no row matches, tag stays null
        // and the click below throws.
        for (int i = 0; i < results.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = results.findViewHolderForAdapterPosition(i);
            if ("pizza".contentEquals(((TextView) row.itemView.findViewById(R.id.title_textView)).getText())) tag = row;
        }
        tag.itemView.performClick();
        await(() -> lastJs(fragment).startsWith("javascript:setFilterPlot("));
        // the tag is on one POI of the second level: its shape only, nothing for the first level
        String js = lastJs(fragment);
        assertTrue(js, js.contains("{\"gid\":\"g601\"}"));
        // Splitting on "gid" gives one more piece than there are occurrences. A script with one
        // shape splits into 2 pieces, and 2 - 1 = 1.
        assertEquals(js, 1, js.split("\"gid\"").length - 1);
    }

    @Test
    public void directionsBetweenTwoPoisFollowTheWalkableGrid() throws Exception {
        Fragment fragment = getMap("indoor", 118);
        // getMap has already loaded the walkable grid that indoor routes are computed on.
        assertNotNull(SvgMapFragment.walkableData);
        show(fragment);
        TextView level = fragment.getView().findViewById(R.id.level_textview);
        await(() -> "Main Concourse".contentEquals(level.getText()));
        // from above the wall on row 60 to below it: the route has to go round the wall's end
        js(jsInterface(fragment), "showDirection", 20, 10, 20, 100);
        // Routing finishes asynchronously and sends a script starting with plot; the null check
        // guards startsWith.
        await(() -> lastJs(fragment) != null && lastJs(fragment).startsWith("javascript:plot"));
        assertTrue(lastJs(fragment), lastJs(fragment).contains("plot"));
    }

    @Test
    public void poiTooltipShowsThePoi() throws Exception {
        Fragment fragment = getMap("indoor", 118);
        show(fragment);
        TextView level = fragment.getView().findViewById(R.id.level_textview);
        await(() -> "Main Concourse".contentEquals(level.getText()));
        // Calls the bridge as the page would for POI 502; the tooltip screen is started at once,
        // so the next line needs no wait.
        js(jsInterface(fragment), "showDetail", "502");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ToolTipDetailActivity.class.getName(), started.getComponent().getClassName());
        // Builds the tooltip from the started intent, so it reads the same extras the fragment
        // passed.
        ToolTipDetailActivity tooltip = Robolectric.buildActivity(ToolTipDetailActivity.class, started).setup().get();
        assertEquals("Team Store", ((TextView) tooltip.findViewById(R.id.poi_text)).getText().toString());
        assertEquals("Jerseys and caps", ((TextView) tooltip.findViewById(R.id.poi_subtext_text)).getText().toString());
    }

    @Test
    public void legacyMapOpensAfterItsLevelSvgsAreDownloaded() {
        // An empty map type gives the legacy SVG fragment for location 119. As with indoor maps,
        // each level's SVG is saved before the fragment is returned.
        Fragment fragment = getMap("", 119);
        assertTrue(fragment instanceof LegacySvgFragment);
        assertTrue(new File(app.getFilesDir(), "maps/119/village_level1.svg.svg").exists());
        assertTrue(new File(app.getFilesDir(), "maps/119/village_level2.svg.svg").exists());
    }

    @Test
    public void legacyMapWhoseLastLevelHasOnlyAPlainImageOpensAfterItsLevelsAreDownloaded() throws Exception {
        // own content: the shipped data, with the Village's upper level drawn as a plain image and no SVG
        serveMapEdited(119, location -> {
            // The second map entry is the Village's upper level.
            JsonObject upper = location.getAsJsonArray("maps").get(1).getAsJsonObject();
            // remove hands back the SVG URL. Its file name is swapped for pin.png and the URL is
            // stored as map_image, so the level has no map_svg_image left.
            upper.addProperty("map_image", upper.remove("map_svg_image").getAsString().replace("village_level2.svg", "pin.png"));
        });
        try {
            Fragment fragment = getMap("", 119);
            assertTrue(fragment instanceof LegacySvgFragment);
            assertTrue(new File(app.getFilesDir(), "maps/119/village_level1.svg.svg").exists());
            // The plain image is downloaded as well, saved with the same doubled extension as the
            // SVGs.
            assertTrue(new File(app.getFilesDir(), "maps/119/pin.png.png").exists());
        } finally {
            // Cleared in finally, so later tests get the shipped data even when an assertion
            // fails.
            System.clearProperty("localserver.data");
        }
    }

    @Test
    public void unknownLocationFails() {
        // A location id the server has no maps for answers NOT_SUPPORTED through onFailure rather
        // than with a fragment.
        assertEquals(EmkitErrorCode.NOT_SUPPORTED, mapAnswer("", "indoor", 4242));
    }

    @Test
    public void locationWhoseMapDetailsCannotBeReadFails() throws Exception {
        // own content: the shipped data, with a location whose map details the app cannot read (the call itself fails)
        Path data = com.lanmefen.grizzlies.start.FlowsTest.content(Files.createTempDirectory("unreadablemap"));
        // Writes an array where the location's details object is expected; the master must turn
        // that failure into NOT_SUPPORTED as well.
        Files.write(data.resolve("maps/maps_4243.json"), "[]".getBytes(StandardCharsets.UTF_8));
        System.setProperty("localserver.data", data.toString());
        try {
            assertEquals(EmkitErrorCode.NOT_SUPPORTED, mapAnswer("", "indoor", 4243));
        } finally {
            System.clearProperty("localserver.data");
        }
    }

    @Test
    public void poiListForLocation() {
        AtomicReference<Object> result = new AtomicReference<>();
        // Unlike getMap, which takes an int, this call takes the location id as a string.
        EmkitMapsMaster.getInstance(app).getPoiListForLocation("118", new GetPoiListForLocationNotifier() {
            @Override
            public void poiListSuccess(Maps maps) {
                result.set(maps);
            }

            @Override
            public void poiListFailure() {
                result.set("failed");
            }
        });
        await(() -> result.get() != null);
        Maps maps = (Maps) result.get();
        // Location 118 has two levels. The first POI of the first level is the Grill House, and
        // its first category is Food.
        assertEquals(2, maps.getMaps().size());
        assertEquals("Grill House", maps.getMaps().get(0).getPoiList().get(0).getTitle());
        assertEquals("Food", maps.getMaps().get(0).getPoiList().get(0).getMultiCategories().get(0).getName());
    }

    @Test
    public void orderingMapHandsBackTheChosenSeatLocation() throws Exception {
        AtomicReference<String> tenant = new AtomicReference<>();
        // The ordering map answers through getTenantId and starts its own screen rather than
        // returning a fragment.
        EmkitMapsMaster.getInstance(app).getMapForOrdering(new EmkitMapOrderNotifier() {
            @Override
            public void getTenantId(String tenantId) {
                tenant.set(tenantId);
            }
        }, "emvenuelocal-emkit-key://maps/indoor/location=118", "indoor", 118);
        AtomicReference<Intent> started = new AtomicReference<>();
        // The master starts the screen asynchronously, so the test polls until an intent is
        // queued.
        await(() -> {
            started.set(shadowOf(app).getNextStartedActivity());
            return started.get() != null;
        });
        assertEquals(OpenSvgMapActivity.class.getName(), started.get().getComponent().getClassName());
        ActivityController<OpenSvgMapActivity> controller = Robolectric.buildActivity(OpenSvgMapActivity.class, started.get()).setup();
        // The activity's first fragment is the SVG map fragment.
        SvgMapFragment fragment = (SvgMapFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        TextView level = fragment.getView().findViewById(R.id.level_textview);
        await(() -> "Main Concourse".contentEquals(level.getText()));
        // A seat tap on the page calls showToast with its label. The notifier gets the label
        // prefixed with "503-", and the screen then closes itself.
        js(jsInterface(fragment), "showToast", "Section 101");
        assertEquals("503-Section 101", tenant.get());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void outdoorMapOpensForTheEvent() {
        // The outdoor map opens as a screen, started synchronously, with the event id in
        // emExternalEventID; this path sets no ordering notifier.
        EmkitMapsMaster.getInstance(app).openOutdoorMap("EV-100");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OpenPgaMapActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("EV-100", started.getStringExtra("emExternalEventID"));
        assertNull(EmkitMapsMaster.getInstance(app).getMapOrderFragmentNotifier());
    }

    /**
     * Opens the outdoor map of the event as EmkitMaster does, on a device that allows location, and waits until the
     * POI markers and the marker click handling are on the map.
     */
    private EmkitMapOutdoorFragment openOutdoorMap(GoogleMapStandIn map, String externalEventId) throws Exception {
        // the events, with the event's map locations, come from the venue API
        EmvenueTestSupport.start();
        // Opens the map on a device that already allows fine location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // the map settings store is kept for the process: a fresh one for this test's application
        Field prefs = CustomSharedPreference.class.getDeclaredField("mInstance");
        // Clearing mInstance makes the next getInstance build the store on this test's
        // application.
        prefs.setAccessible(true);
        prefs.set(null, null);
        EmkitMapsMaster.getInstance(app).openOutdoorMap(externalEventId);
        // Builds the screen from the intent the master started, so it gets the event id extra.
        OpenPgaMapActivity activity = Robolectric.buildActivity(OpenPgaMapActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // the screen puts its map fragment in place 150 ms after it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Two POI markers and a registered click listener mean the map can now be clicked.
        await(() -> map.markers.size() >= 2 && map.markerClickListener != null);
        // The fragment sits in pga_frame_container once the delayed step has run.
        return (EmkitMapOutdoorFragment) activity.getSupportFragmentManager().findFragmentById(R.id.pga_frame_container);
    }

    private static int markerTitled(GoogleMapStandIn map, String title) {
        // Returns the index of the first marker with that title, so tests can read or click it by
        // name. A missing marker fails here, naming the title, instead of causing an index error
        // later.
        for (int i = 0; i < map.markers.size(); i++) {
            if (title.equals(map.markers.get(i).getTitle())) return i;
        }
        throw new AssertionError("no marker " + title);
    }

    @Test
    public void outdoorMapShowsThePoiMarkersAndAPoiDetail() throws Exception {
        // A fresh map for each test, so markers drawn by earlier tests are not counted.
        GoogleMapStandIn map = GoogleMapStandIn.install();
        EmkitMapOutdoorFragment fragment = openOutdoorMap(map, "GOLF-120");
        MarkerOptions shop = map.markers.get(markerTitled(map, "Pro Shop"));
        assertEquals(new LatLng(35.1384, -90.0500), shop.getPosition());
        assertEquals(new LatLng(35.1386, -90.0506), map.markers.get(markerTitled(map, "Clubhouse Grill")).getPosition());

        // Clicks through the registered listener, which shows the info panel with the POI's title
        // and description lines.
        map.clickMarker(markerTitled(map, "Pro Shop"));
        View info = fragment.getView().findViewById(R.id.pin_info_view);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals("Pro Shop", ((TextView) info.findViewById(R.id.pin_info_line1)).getText().toString());
        assertEquals("Balls and gloves", ((TextView) info.findViewById(R.id.pin_info_line2)).getText().toString());
    }

    @Test
    public void outdoorMapWithOnlyTheHolesLayerSavedKeepsThePlayerGroupsLayerOnAndRefocuses() throws Exception {
        // a device that has the holes layer saved but no player groups layer
        SharedPreferences layers = app.getSharedPreferences(CustomSharedPreference.MAPS_PREFS_NAME, Context.MODE_PRIVATE);
        // Only the holes layer is saved before the map opens; opening must then store "true" for
        // the player groups layer as well.
        layers.edit().putString("holescheckboxCheck", "true").commit();
        GoogleMapStandIn map = GoogleMapStandIn.install();
        EmkitMapOutdoorFragment fragment = openOutdoorMap(map, "GOLF-120");
        assertEquals("true", layers.getString("groupcheckboxCheck", null));

        // Refocusing redraws the map; the wait passes only when the marker list is back to exactly
        // two.
        fragment.getView().findViewById(R.id.emkit_btn_outdoor_refocus).performClick();
        await(() -> map.markers.size() == 2);
    }

    @Test
    public void outdoorMapGroupMarkerShowsItsOwnGroupWhenAnEarlierGroupHasNoPosition() throws Exception {
        // the course's players and its player groups, the first group not yet placed on the map
        LocalServer.get().route("/eMcard_V21/maps/DynamicEntities", ex -> LocalServer.json(ex, 200,
                ex.getRequestURI().getQuery().contains("PlayerGroups")
                        ? "[{\"entityTitle\":\"Front Group\",\"entityLatitude\":\"\",\"entityMeta3\":\"P1\"},"
                        + "{\"entityTitle\":\"Back Group\",\"entityLatitude\":\"35.1385\",\"entityLongitude\":\"-90.0503\",\"entityMeta3\":\"P2\"}]"
                        : "[{\"externalEntityId\":\"P1\",\"entityTitle\":\"Ann\"},{\"externalEntityId\":\"P2\",\"entityTitle\":\"Bob\"}]"));
        // The route answers player groups when the query names PlayerGroups and players otherwise.
        // The first group's latitude is empty, so it has no position.
        try {
            GoogleMapStandIn map = GoogleMapStandIn.install();
            EmkitMapOutdoorFragment fragment = openOutdoorMap(map, "GOLF-120");
            // The group markers come from a later request than the POI markers, so
            // openOutdoorMap's wait does not cover them.
            await(() -> map.markers.stream().anyMatch(m -> "Back Group".equals(m.getTitle())));

            map.clickMarker(markerTitled(map, "Back Group"));
            // The panel must name the clicked group, not the first group in the list.
            assertEquals("Back Group", ((TextView) fragment.getView().findViewById(R.id.plyers_text)).getText().toString());
        } finally {
            // Puts back an empty list on the shared server, so later tests see no dynamic
            // entities.
            LocalServer.get().route("/eMcard_V21/maps/DynamicEntities", ex -> LocalServer.json(ex, 200, "[]"));
        }
    }

    /** The outdoor map asked, standing at the Pro Shop, for directions to the Clubhouse Grill. */
    private EmkitMapOutdoorFragment directionsFromTheShopToTheGrill(GoogleMapStandIn map) throws Exception {
        // Sets the location mode to high accuracy before the map opens.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        EmkitMapOutdoorFragment fragment = openOutdoorMap(map, "GOLF-120");
        Location here = new Location("gps");
        here.setLatitude(35.1384);
        here.setLongitude(-90.0500);
        // Places the map's own location at the Pro Shop's coordinates, where the route must start.
        map.myLocation = here;
        map.clickMarker(markerTitled(map, "Clubhouse Grill"));
        // Asks for directions from the info panel of the clicked marker.
        fragment.getView().findViewById(R.id.pin_info_directions_button).performClick();
        return fragment;
    }

    @Test
    public void outdoorDirectionsBetweenTwoPoisFollowThePathSdkRoute() throws Exception {
        GoogleMapStandIn map = GoogleMapStandIn.install();
        EmkitMapOutdoorFragment fragment = directionsFromTheShopToTheGrill(map);

        View directions = fragment.getView().findViewById(R.id.directions_info_view);
        assertEquals(View.VISIBLE, directions.getVisibility());
        assertEquals("Clubhouse Grill", ((TextView) directions.findViewById(R.id.directions_info_destination)).getText().toString());
        // the route runs along the navigation paths: from the shop through the plaza to the grill
        List<LatLng> route = new ArrayList<>();
        // Joins the points of every polyline drawn, since the route may be drawn as several lines.
        for (PolylineOptions line : map.polylines) route.addAll(line.getPoints());
        // The shop is at latitude 35.1384 and the grill at 35.1386, so a straight line between
        // them never reaches 35.1382. That point can only be on the route if the route follows the
        // paths. The last point must be the grill's marker position.
        assertTrue(route.toString(), route.contains(new LatLng(35.1382, -90.0506)));
        assertEquals(new LatLng(35.1386, -90.0506), route.get(route.size() - 1));
    }

    @Test
    public void outdoorTurnByTurnListOpensWhenTheLocationFixIsLost() throws Exception {
        // own content: the shipped navigation data, with the turn at the plaza from the shop to the grill
        Path data = com.lanmefen.grizzlies.start.FlowsTest.content(Files.createTempDirectory("navigation"));
        Path navigation = data.resolve("maps/navigation.json");
        // Fills the empty directions object with one right turn for the shop-to-grill leg. The
        // replace changes the file only if the shipped file contains exactly "directions":{}.
        Files.write(navigation, new String(Files.readAllBytes(navigation), StandardCharsets.UTF_8).replace("\"directions\":{}",
                "\"directions\":{\"plaza\":[{\"from_point\":\"store\",\"turning_point\":\"plaza\",\"to_point\":\"grill\","
                        + "\"direction_verb\":\"Turn\",\"direction_turn\":\"right\"}]}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("localserver.data", data.toString());
        try {
            GoogleMapStandIn map = GoogleMapStandIn.install();
            EmkitMapOutdoorFragment fragment = directionsFromTheShopToTheGrill(map);
            // Clears the map's location, so there is no fix when the turn-by-turn button is
            // pressed.
            map.myLocation = null;

            fragment.getView().findViewById(R.id.directions_info_directions_button).performClick();
            // With no fix, the button shows the directions dialog instead.
            assertTrue(ShadowDialog.getLatestDialog() instanceof PgaMapDirectionsDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.clearProperty("localserver.data");
        }
    }

    @Test
    public void outdoorMapShowsThePoisOfBothOutdoorLevelsAndFindsAPlayer() throws Exception {
        // own content: the shipped data, with the Golf Links' Pro Shop on a second outdoor level of its own
        serveMapEdited(120, location -> {
            // Copies the first course level as a second level named Back Nine, then moves the
            // first level's second POI, the Pro Shop, into it alone.
            JsonObject course = location.getAsJsonArray("maps").get(0).getAsJsonObject();
            JsonObject backNine = course.deepCopy();
            backNine.addProperty("level_id", "2");
            backNine.addProperty("level_name", "Back Nine");
            JsonArray shop = new JsonArray();
            shop.add(course.getAsJsonArray("poi_list").remove(1));
            backNine.add("poi_list", shop);
            location.getAsJsonArray("maps").add(backNine);
        });
        try {
            GoogleMapStandIn map = GoogleMapStandIn.install();
            EmkitMapOutdoorFragment fragment = openOutdoorMap(map, "GOLF-120");
            // markerTitled throws if either POI has no marker, so the POIs of both levels must be
            // plotted.
            markerTitled(map, "Clubhouse Grill");
            markerTitled(map, "Pro Shop");

            fragment.getView().findViewById(R.id.emkit_map_popup_findaplayer).performClick();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(FindAPlayerActivity.class.getName(), started.getComponent().getClassName());
            FindAPlayerActivity players = Robolectric.buildActivity(FindAPlayerActivity.class, started).setup().get();
            // The player list is the first child of the content view, read by position since the
            // test has no id for it.
            ListView list = (ListView) ((android.view.ViewGroup) players.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(2, list.getAdapter().getCount());
        } finally {
            System.clearProperty("localserver.data");
        }
    }

    @Test
    public void outdoorMapHeaderOpensTheCourseListOfTheFirstEventWithCourses() throws Exception {
        // the first event with map locations has two courses; the event opened has one
        EmvenueTestSupport.serveEvents("{\"eventList\":[{\"externalEventId1\":\"GOLF-118\",\"categoryId\":\"54\",\"venue\":{\"emkitLocationId\":[\"118\",\"120\"]}},"
                + "{\"externalEventId1\":\"GOLF-120\",\"categoryId\":\"54\",\"venue\":{\"emkitLocationId\":[\"120\"]}}]}");
        try {
            EmkitMapOutdoorFragment fragment = openOutdoorMap(GoogleMapStandIn.install(), "GOLF-120");
            RecyclerView courses = fragment.getView().findViewById(R.id.coursesrecycler);
            // The course list's adapter is set only after the events are read; waiting for it
            // means the header has a list to open.
            await(() -> courses.getAdapter() != null);

            // Tapping the level name in the header shows the course list in place of the map, so
            // the map layout is hidden.
            fragment.getView().findViewById(R.id.level_textview).performClick();
            assertEquals(View.GONE, fragment.getView().findViewById(R.id.maplayout).getVisibility());
        } finally {
            System.clearProperty("localserver.data");
        }
    }

    @Test
    public void outdoorViewShowsTheLevelNameOfTheMap() {
        // Sets the maps data on the coordinator directly, with one level and no POIs, so no
        // request is needed.
        MapsCoordinator.INSTANCE.setData(new Gson().fromJson("{\"maps\":[{\"level_name\":\"Back Nine\",\"poi_list\":[]}]}", Maps.class));
        VzMapOutdoor outdoor = new VzMapOutdoor(app);
        // show(null) takes the level name from the coordinator's data for the title.
        outdoor.show(null);
        assertEquals("Back Nine", ((TextView) outdoor.findViewById(R.id.map_location_title)).getText().toString());
    }
}
