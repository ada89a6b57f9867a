/*
 * Runs the indoor map flows on a data folder rebuilt before every test from stubs/data with the
 * test's own map overlay, exported to the local servers through localserver.data and cleared
 * afterwards. ARENA_MAP takes a guest into the arena section and opens its map. Each test then
 * adds list, search or page steps; page steps run a call in the map page, and the dump records the
 * app's answer. Routes are judged by whether that answer carries plotWalkablePath, and by its
 * count.
 */
package com.lanmefen.grizzlies.start;

import static org.junit.Assert.assertTrue;

import com.lanmefen.grizzlies.TestGrizzliesApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The arena's indoor map, opened from the Arena tab's map entry, on the maps server's data with this test's own map of the arena
 * laid over it (src/test/resources/indoormapdata: two levels, two POIs each, and the one level of another location, Harbor Hall; each
 * level with its own walkable grid). A phone-sized screen: the map's lists sit below
 * margins the code gives in pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestGrizzliesApplication.class, shadows = ShadowFileImageDecoder.class, qualifiers = "w411dp-h891dp")
public class IndoorMapFlowsTest {
    /**
     * Ends on the map screen after the final wait; tests append their own steps directly.
     */
    private static final String ARENA_MAP = "click:continue_without_account_button;click:fedex_forum_app_check_layout;click:next_button_layout;"
            + "click:skip_button;wait:2;click:OK;click:Arena;wait:2;click:photo#2;wait:3;";

    @Before
    public void freshDeviceAndOwnMap() throws IOException {
        new FlowsTest().freshDevice();
        // A new temp folder per call, so an edit made to one copy never reaches the next run.
        Path data = FlowsTest.content(Files.createTempDirectory("indoormapdata"), "src/test/resources/indoormapdata");
        System.setProperty("localserver.data", data.toString());
    }

    @After
    public void shippedContent() {
        System.clearProperty("localserver.data");
    }

    @Test
    public void theMapListsItsLevelsAndTheChosenLevelsPoisAndAPoiOpensItsDetail() throws Exception {
        String screens = FlowsTest.run("", ARENA_MAP + "click:Levels;wait:1;click:Club Level;wait:2;click:List;wait:2;"
                + "click:Sweet Spot", "ToolTipDetailActivity ==");

        assertTrue(screens, screens.contains("  Riverside Arena\n  Plaza Level\n"));
        assertTrue(screens, screens.contains("  Cancel\n  Plaza Level\n  Club Level\n  Home\n"));
        assertTrue(screens, screens.contains("  Club Level\n  Courtside Club\n  Members bar and lounge\n  Sweet Spot\n  Ice cream and shakes\n  Home\n"));
        assertTrue(screens, screens.contains("ToolTipDetailActivity ==\n  Ice cream and shakes\n  Sweet Spot\n"));
    }

    @Test
    public void aSearchFindsAPoiAndItOpensItsDetail() throws Exception {
        String screens = FlowsTest.run("", ARENA_MAP + "click:search_image;type:search_editText=Courtside;wait:1;click:Courtside Club",
                "Members bar and lounge");

        assertTrue(screens, screens.contains("  Courtside\n  Cancel\n  Courtside Club\n  Home\n"));
        assertTrue(screens, screens.contains("ToolTipDetailActivity ==\n  Members bar and lounge\n  Courtside Club\n"));
    }

    @Test
    public void twoLocationsShowTheirOwnPlacesAndRouteOnTheirOwnWalls() throws Exception {
        // a route into a wall gets its refusal, dismissed, then the other one is drawn
        String arena = FlowsTest.run("", ARENA_MAP + "page:showDirection(140,100,50,60);click:OK;page:showDirection(140,100,210,60);click:List;wait:2",
                "Grizz Den");
        // A fresh copy, so the menu edit below applies only to the second run.
        freshDeviceAndOwnMap();
        // the arena's map cell links another location of the maps server: Harbor Hall, whose wall leaves its gap on the left
        Path menus = Paths.get(System.getProperty("localserver.data"), "emvenue", "menus.json");
        // Swaps the map cell's path for the other location's, so the same steps open the other
        // map.
        Files.writeString(menus, Files.readString(menus).replace("maps/indoor/118", "maps/indoor/121"));
        String hall = FlowsTest.run("", ARENA_MAP + "page:showDirection(140,100,210,60);click:OK;page:showDirection(140,100,50,60);click:List;wait:2",
                "Lighthouse Lounge");

        // "[^}]*" keeps each match inside one answer's braces, so plotWalkablePath must belong to
        // the answer to that same call.
        Pattern left = Pattern.compile("showDirection\\(140,100,50,60\\): the app answers \\{[^}]*plotWalkablePath");
        Pattern right = Pattern.compile("showDirection\\(140,100,210,60\\): the app answers \\{[^}]*plotWalkablePath");
        // In the arena only the right-hand route is drawn; in the hall only the left-hand one is,
        // and neither location lists the other's places.
        assertTrue(arena, arena.contains("  Smokehouse BBQ\n") && !arena.contains("Pier Tacos") && !left.matcher(arena).find() && right.matcher(arena).find());
        assertTrue(hall, hall.contains("  Pier Tacos\n") && !hall.contains("Smokehouse BBQ") && left.matcher(hall).find() && !right.matcher(hall).find());
    }

    @Test
    public void directionsGoRoundTheWallOfTheWalkableGridAndNoneLeadIntoIt() throws Exception {
        String screens = FlowsTest.run("", ARENA_MAP + "page:showDirection(140,100,50,60);click:OK;page:showDirection(140,100,60,30)",
                "Riverside Arena");

        // the wall of the map's grid runs along row 60 up to column 200: from below it to the POI's entrance above it, the route
        // goes round its end
        assertTrue(screens, screens.contains("  [dialog]\n  No directions found.\n"));
        // Captures plotWalkablePath's count. Any route round the wall's end goes at least 60
        // columns out to column 200 and 60 back past 140, so the count must exceed 2 × 60 = 120.
        Matcher drawn = Pattern.compile("showDirection\\(140,100,60,30\\): the app answers \\{[^}]*plotWalkablePath=(\\d+)\\}").matcher(screens);
        assertTrue(screens, drawn.find() && Integer.parseInt(drawn.group(1)) > 2 * (200 - 140));
    }
}
