/*
 * Drives the club section end to end through AppStarter with scripted input and checks the text
 * each screen dumped. Every test starts from the state FlowsTest.freshDevice leaves, walks the
 * shared CLUB prefix to reach the club home, then appends its own steps. Some tests first point
 * the local servers at a rewritten data copy through the localserver.data property, which the
 * @After method clears so that later tests read the shipped data again. Assertions match indented
 * screen text line by line, so they depend on the exact order in which views render.
 */
package com.lanmefen.grizzlies.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanmefen.grizzlies.R;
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

/** The club section's flows, each from the launcher (or a link) through the starter, on the input a person gives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestGrizzliesApplication.class, shadows = ShadowFileImageDecoder.class)
public class ClubFlowsTest {
    /**
     * Steps shared by every club test: continue as a guest, pick the club, go on, skip, then wait
     * for the home to fill. Each step is kind:argument ending in a semicolon, so a test's own
     * steps can be appended directly.
     */
    private static final String CLUB = "click:continue_without_account_button;click:grizzlies_app_check_layout;click:next_button_layout;"
            + "click:skip_button;wait:4;";
    /**
     * Scrolls until one of the rating cell's answers is on screen; both rating runs need the cell
     * in view before they tap either answer.
     */
    private static final String FEED = "scrollto:Not really;";

    /**
     * Reuses FlowsTest's reset through a throwaway instance, which works because freshDevice reads
     * no instance fields and touches only static and application state.
     */
    @Before
    public void freshDevice() {
        new FlowsTest().freshDevice();
    }

    @After
    public void shippedContent() {
        // Tests that called clubContent, or set the property themselves, leave it set; clearing it
        // here keeps the next test on the shipped data.
        System.clearProperty("localserver.data");
    }

    /**
     * The shipped data with the club's own content laid over it, in a copy under target/: the game banner on (its menu
     * present, with no date range) with the listen live stream, a hero, and more news with two videos among them; the local
     * servers answer from it for this test.
     */
    private static void clubContent() throws IOException {
        // Copies the shipped files over the folder each time with REPLACE_EXISTING, so menus.json
        // and media_news.json are shipped again before these edits apply and edits never pile up
        // across runs.
        Path copy = FlowsTest.content(Paths.get("target", "club-flows-data"));
        JsonObject menus = JsonParser.parseString(Files.readString(copy.resolve("emvenue/menus.json"))).getAsJsonObject();
        JsonArray shipped = menus.getAsJsonArray("screenMenus");
        // Walks backwards so that removing index i does not shift entries not yet checked; every
        // shipped menu with one of the three ids goes, so each id appears exactly once after the
        // adds below.
        for (int i = shipped.size() - 1; i >= 0; i--) {
            if (java.util.Set.of("351", "333", "313").contains(shipped.get(i).getAsJsonObject().get("menuId").getAsString())) shipped.remove(i);
        }
        // Passing "{}" gives this menu an empty subMenuList, because menu() skips that exact text.
        menus.getAsJsonArray("screenMenus").add(menu("351", "{}"));
        // This webUrl is the one the Listen test later expects, percent-encoded, as the audio
        // extra of the service intent.
        menus.getAsJsonArray("screenMenus").add(menu("333", "{\"menuId\":\"listen\",\"value\":\"Listen Live\",\"webUrl\":\"https://radio.example/live.aac\"}"));
        menus.getAsJsonArray("screenMenus").add(menu("313", "{\"menuId\":\"hero1\",\"value\":\"Season tickets on sale\",\"deepLink\":\"grizzlies://schedule\"}",
                "{\"menuId\":\"hero2\",\"value\":\"Meet the roster\",\"deepLink\":\"grizzlies://roster\"}"));
        Files.writeString(copy.resolve("emvenue/menus.json"), menus.toString());
        JsonObject news = JsonParser.parseString(Files.readString(copy.resolve("app/media_news.json"))).getAsJsonObject();
        // Each new item is cloned from result[0], so that item must exist or get(0) throws.
        JsonArray items = news.getAsJsonObject("response").getAsJsonArray("result");
        String[][] more = {{"n4", "article", "Bench mob powers comeback in Dallas"}, {"v7", "video", "Watch: Jackson Jr. block party"},
                {"v8", "video", "Postgame: coach on the win"}, {"n5", "article", "Rookie camp opens on Monday"}};
        for (String[] one : more) {
            // deepCopy keeps the edits below off the shipped first item; without it all four
            // entries would be the same object, rewritten four times.
            JsonObject item = items.get(0).deepCopy().getAsJsonObject();
            // All three id fields take the same value, e.g. uuid, nid and mediaId all become "v7"
            // for the first video.
            for (String key : new String[]{"uuid", "nid", "mediaId"}) item.addProperty(key, one[0]);
            item.addProperty("type", one[1]);
            item.addProperty("headline", one[2]);
            // Videos carry their own id as videoId ("v8" gives "v8"); articles get an empty string
            // rather than the value copied from result[0].
            item.addProperty("videoId", one[1].equals("video") ? one[0] : "");
            items.add(item);
        }
        Files.writeString(copy.resolve("app/media_news.json"), news.toString());
        System.setProperty("localserver.data", copy.toString());
    }

    /**
     * Builds a top-level menu whose key and value are "m" plus the id (id 333 gives "m333"), with
     * signUpRequired false. Each item string is parsed into subMenuList, except the exact text
     * "{}", which is skipped so a caller can ask for an empty list. Passing no items at all also
     * gives an empty list. The id is spliced into JSON text unescaped, so it must not contain a
     * quote.
     */
    private static JsonObject menu(String id, String... items) {
        JsonObject menu = JsonParser.parseString("{\"menuId\":\"" + id + "\",\"key\":\"m" + id + "\",\"value\":\"m" + id + "\",\"signUpRequired\":false}")
                .getAsJsonObject();
        JsonArray subMenus = new JsonArray();
        for (String item : items) {
            if (!item.equals("{}")) subMenus.add(JsonParser.parseString(item));
        }
        menu.add("subMenuList", subMenus);
        return menu;
    }

    @Test
    public void theTeamTabsShowTheRosterBothWaysThePlayerAndTeamStatsAndTheStandings() throws Exception {
        // The last argument is the text that ends the run; it is the division row checked last
        // below, so the run lasts until the Division tab has rendered.
        String screens = FlowsTest.run("", CLUB + "click:Team;wait:2;click:Coaches;click:Players;click:Player Stats;wait:1;click:Team Stats;wait:1;"
                + "click:Standings;wait:1;click:Division", "Grizzlies (3)");

        // Roster rows render as number, position and name in that order; the Coaches run renders
        // role and then name.
        assertTrue(screens, screens.contains("  Players\n  Coaches\n  13\n  F-C\n  Jaren Jackson Jr.\n  12\n  G\n  Ja Morant\n  22\n  G-F\n  Desmond Bane\n"));
        assertTrue(screens, screens.contains("  Players\n  Coaches\n  HC\n  Taylor Jenkins\n  AC\n  Tuomas Iisalo\n"));
        assertTrue(screens, screens.contains("  Standings\n  PLAYER\n") && screens.contains("  J. Morant\n  G\n  27\n"));
        assertTrue(screens, screens.contains("  Standings\n  PPG\n  3rd\n  117.3\n"));
        // Standings rows render as rank, team, wins, losses and games behind, with "-" for the
        // leader's games behind.
        assertTrue(screens, screens.contains("  western conference\n  3\n  Grizzlies\n  20\n  9\n  -\n") && screens.contains("  5\n  Rockets\n"));
        assertTrue(screens, screens.contains("  southwest\n  Grizzlies (3)\n"));
    }

    @Test
    public void standingsWhoseFirstEntryHasNoTeamStillListTheTeams() throws Exception {
        // Prepends a copy of the first standings entry with its team removed, so the list opens
        // with an entry that has no team. The assertion checks that the real rows still render
        // after it. shippedContent clears the property this test sets.
        Path copy = FlowsTest.content(Paths.get("target", "club-flows-data"));
        JsonArray shipped = JsonParser.parseString(Files.readString(copy.resolve("app/standings.json"))).getAsJsonArray();
        JsonObject noTeam = shipped.get(0).deepCopy().getAsJsonObject();
        noTeam.remove("team");
        JsonArray standings = new JsonArray();
        standings.add(noTeam);
        standings.addAll(shipped);
        Files.writeString(copy.resolve("app/standings.json"), standings.toString());
        System.setProperty("localserver.data", copy.toString());

        // Stops on a team further down the list, so the run goes on until rows past the first have
        // drawn.
        String screens = FlowsTest.run("", CLUB + "click:Team;wait:2;click:Standings;wait:1", "Rockets");

        assertTrue(screens, screens.contains("  western conference\n  3\n  Grizzlies\n  20\n  9\n  -\n"));
    }

    @Test
    public void aScheduleRowOpensItsGameWithTheQuarterTableAndTheBoxScore() throws Exception {
        String screens = FlowsTest.run("", CLUB + "click:Schedule;wait:2;click:mode_list;wait:1;click:OCTOBER;wait:1;click:Opening Night;wait:3;"
                + "click:Box Score", "STARTERS");

        // Keeps only the text from the game details header on. If that screen never appeared,
        // indexOf gives -1 and substring throws, which fails the test.
        String details = screens.substring(screens.indexOf("== com.lanmefen.grizzlies.ui.grizzlies.game.GrizzliesGameDetailsActivity =="));
        // Scoreboard, then the quarter table: headers 1 to 4 and F, then each team's quarters and
        // final. For example, 30+28+31+29 = 118 and 25+27+30+27 = 109, matching the two scores
        // above.
        assertTrue(screens, details.contains("  109\n  Final\n  118\n  Grizzlies\n  Spurs\n  1\n  2\n  3\n  4\n  F\n  30\n  28\n  31\n  29\n  118\n"
                + "  25\n  27\n  30\n  27\n  109\n  Overview\n  Box Score\n  Media\n"));
        assertTrue(screens, details.contains("  STARTERS\n  22\n  D. Bane\n"));
    }

    @Test
    public void aNewsItemAndAPhotoLinkOpenTheirDetailAndTheGalleryItsPager() throws Exception {
        String article = FlowsTest.run("", CLUB + "scrollto:Grizzlies open season with win over Spurs;click:Grizzlies open season with win over Spurs", "Oct 24, 2026");
        // Resets between the runs, so the link-started run begins as a first launch and again
        // needs the CLUB steps.
        freshDevice();
        // A link run opens the photo item straight away; tapping its image opens the pager.
        String gallery = FlowsTest.run("grizzliesapp://photo/g1", CLUB + "wait:2;click:image_view",
                "== com.lanmefen.grizzlies.ui.share.gallery.PagerGalleryActivity ==");

        assertTrue(article, article.contains("  Grizzlies open season with win over Spurs\n  Oct 25, 2026\n  Morant named Player of the Week\n"));
        assertTrue(article, article.contains("MediaDetailActivity ==\n  Grizzlies open season with win over Spurs\n  Oct 24, 2026\n"));
        assertTrue(gallery, gallery.contains("MediaDetailActivity ==\n  Photos: Opening Night\n  Oct 25, 2026\n"));
        assertTrue(gallery, gallery.contains("PagerGalleryActivity ==\n  Photos: Opening Night\n  Opening Night photo 1\n"));
    }

    @Test
    public void aGuestsMeTabOffersLogInWhichOpensLogin() throws Exception {
        // Stops as soon as the login screen's header appears; the second check reads the start
        // line logged for that activity.
        String screens = FlowsTest.run("", CLUB + "click:Me;wait:1;click:Log In", "== com.lanmefen.grizzlies.ui.login.LoginSignUpActivity ==");

        assertTrue(screens, screens.contains("  Log In\n"));
        assertTrue(screens, screens.contains("activity com.lanmefen.grizzlies.ui.login.LoginSignUpActivity"));
    }

    @Test
    public void theRightButtonOpensTheSearchField() throws Exception {
        // The dumped text is ignored here. Once run returns, the resumed activity's view state is
        // read directly instead.
        FlowsTest.run("", CLUB + "click:right_button;wait:1", "Grizzlies");

        // Takes the first resumed activity; this assumes the club home is still the front screen
        // after the run ends.
        Activity front = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
        assertEquals(View.VISIBLE, front.findViewById(R.id.search_view).getVisibility());
    }

    @Test
    public void onAGameDayTheBannerShowsTheGameAndListenPlaysTheStream() throws Exception {
        clubContent();
        String screens = FlowsTest.run("", CLUB + "click:Listen;wait:1", "Listen");

        assertTrue(screens, screens.contains("  HWK\n  15-15\n  66\n  GRZ\n  20-10\n  71\n  Q3\n  5:12\n") && screens.contains("  Listen\n  Watch\n"));
        // The extra is the listen item's webUrl from clubContent, with ':' and '/' percent-encoded
        // as %3A and %2F in the intent's string form.
        assertTrue(screens, screens.contains("service started (not run): #Intent;action=com.lanmefen.grizzlies.utils.listen_live.ACTION_PLAY;"
                + "component=com.lanmefen.grizzlies/.utils.listen_live.AudioService;S.audioUrlExtra=https%3A%2F%2Fradio.example%2Flive.aac;"));
    }

    @Test
    public void theRatingCellAsksForAReviewInTheStoreOrForFeedback() throws Exception {
        clubContent();
        String review = FlowsTest.run("", CLUB + FEED + "click:Yes!;click:I would love to;wait:1", "Grizzlies");
        freshDevice();
        String feedback = FlowsTest.run("", CLUB + FEED + "click:Not really;click:Yes!;wait:1", "Grizzlies");

        assertTrue(review, review.contains("  Do you mind rating us in the store?\n  No, thanks\n  I would love to\n"));
        assertTrue(review, review.contains("outside the app (not started): Intent { act=android.intent.action.VIEW dat=market:"));
        // Looks only at the last dump of the club home: once answered, the rating question must be
        // gone. If that header is missing, lastIndexOf gives -1 and substring throws.
        assertFalse(review, review.substring(review.lastIndexOf("GrizzliesActivity ==")).contains("  Are you happy with your app experience?"));
        assertTrue(feedback, feedback.contains("  Would you mind sharing some feedback?\n  No, thanks\n  Yes!\n"));
        assertTrue(feedback, feedback.contains("outside the app (not started): Intent { act=android.intent.action.CHOOSER"));
    }
}
