/*
 * Checks two arena and launcher screens: the arena home on a day when an event is in progress, and
 * the app switcher's sponsor logos. The first test copies the content, rewrites the first arena
 * event so it began an hour ago and ends in three, clears the cached home events, then taps a menu
 * tile and the pop-up. The second test clears the cached logos and checks that the feeds server
 * received a request for each app's sponsor logo.
 */
package com.lanmefen.grizzlies.start;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanmefen.grizzlies.TestGrizzliesApplication;
import com.lanmefen.grizzlies.utils.DataCache;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import localserver.AppFeedsServer;

/** The arena home's event-day screen, its menu (318) and pop-up (342), and the sponsors (321-323), from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestGrizzliesApplication.class, shadows = ShadowFileImageDecoder.class)
public class MenuScreensFlowsTest {
    @Before
    public void freshDevice() {
        new FlowsTest().freshDevice();
    }

    @After
    public void shippedContent() {
        System.clearProperty("localserver.data");
    }

    @Test
    public void onAnEventDayTheArenaHomeListsTheEventDayMenuAndThePopUpAndEachOpensItsLink() throws Exception {
        // A copy under target/menu-screens-data that this test edits. @After clears the property
        // again.
        Path data = FlowsTest.content(Paths.get("target/menu-screens-data"));
        System.setProperty("localserver.data", data.toString());
        JsonObject events = JsonParser.parseString(new String(Files.readAllBytes(data.resolve("app/events.json")))).getAsJsonObject();
        JsonObject today = events.getAsJsonArray("202").get(0).getAsJsonObject();
        DateTimeFormatter venue = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.0");
        today.addProperty("eventTitle", "Arena Open House");
        // An hour ago to three hours ahead means the event counts as in progress whenever the flow
        // runs.
        today.addProperty("eventStartDate", LocalDateTime.now().minusHours(1).format(venue));
        today.addProperty("eventEndDate", LocalDateTime.now().plusHours(3).format(venue));
        Files.write(data.resolve("app/events.json"), events.toString().getBytes());
        // Cleared so the home reads the edited events file instead of a list cached in memory by
        // an earlier test in this process.
        DataCache.fedExHomeEvents = null;

        // After the arena's OK dialog, menu tile 3 opens, then back, then the ad pop-up is tapped.
        // The run ends on an ordering menu item.
        String screens = FlowsTest.run("", "click:continue_without_account_button;click:fedex_forum_app_check_layout;click:next_button_layout;"
                + "click:skip_button;wait:2;click:OK;wait:2;click:photo#3;wait:2;back;wait:1;click:ad_popup", "Beale Street Burgers");

        assertTrue(screens, screens.contains("  Arena Open House\n  Event in progress\n"));
        // Slicing between the two input lines ties the transport activity to the menu tap and not
        // to the pop-up.
        String menu = screens.substring(screens.indexOf("input click:photo#3"), screens.indexOf("input click:ad_popup"));
        assertTrue(menu, menu.contains("activity com.alnovex.emvenue.EmvenueTransportActivity"));
        // Only the text after the pop-up tap is searched, so the ordering screen must come from
        // the pop-up.
        assertTrue(screens, screens.substring(screens.indexOf("input click:ad_popup")).contains("== com.alnovex.emvenue.mobileordering.activity.OrderingActivity =="));
    }

    @Test
    public void theSwitcherShowsTheSponsorsOfTheClubTheArenaAndTheSecondTeam() throws Exception {
        String[] apps = {"grizzlies", "fedex", "grindcity"};
        // the logos an earlier run loaded stay in the image cache of this process
        for (String app : apps) Picasso.get().invalidate("https://cdn.example/images/menu-sponsor_" + app + "_logo.png");
        // The feeds server keeps the request lines it receives, which the assertions search.
        AppFeedsServer feeds = AppFeedsServer.start();
        // toolbarImageLeft opens the app switcher from the club home, and the run ends on its
        // header.
        FlowsTest.run("", "click:continue_without_account_button;click:grizzlies_app_check_layout;click:next_button_layout;click:skip_button;"
                + "wait:2;click:toolbarImageLeft;wait:3", "== com.lanmefen.grizzlies.ui.AppSwitchActivity ==");

        for (String app : apps) {
            // The CDN's https URL reaches the local server as a path prefixed by its host, so each
            // logo must appear as "GET /cdn.example/images/…" once per app.
            assertTrue(feeds.requests.toString(), feeds.requests.contains("GET /cdn.example/images/menu-sponsor_" + app + "_logo.png"));
        }
    }
}
