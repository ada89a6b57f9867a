/*
 * Checks that the app, running against local servers, shows the content of the item asked for.
 * Most tests reach one kind of screen twice for two items, resetting the device between runs, and
 * assert that each log holds its own text and none of the other's. Some tests lay test content
 * over the shipped data through the localserver.data property, which ownContent sets and the After
 * method clears. Where the log cannot show a value, the test reads the views of the resumed
 * activity instead.
 */
package com.lanmefen.grizzlies.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.TestGrizzliesApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/** What the local servers answer for what is asked (a game, a team), seen from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestGrizzliesApplication.class, shadows = ShadowFileImageDecoder.class)
public class ServerContentFlowsTest {
    /**
     * The steps past the first screens without an account and with the grizzlies_app_check_layout
     * choice, ending with a wait.
     */
    private static final String CLUB = "click:continue_without_account_button;click:grizzlies_app_check_layout;click:next_button_layout;"
            + "click:skip_button;wait:2";

    @Before
    public void freshDevice() {
        new FlowsTest().freshDevice();
    }

    /**
     * The loop tests done first, so nothing runs if it already holds. Otherwise it runs the main
     * looper's pending work, sleeps 50 ms and tries again, for at most 20 seconds. The last check
     * fails the test with "timed out" if done never became true.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Like CLUB but with the fedex_forum_app_check_layout choice, and it ends by tapping OK after
     * the wait.
     */
    private static final String ARENA = "click:continue_without_account_button;click:fedex_forum_app_check_layout;click:next_button_layout;"
            + "click:skip_button;wait:2;click:OK";

    /** The shipped content with this class's own galleries and vendors' menus laid over it (src/test/resources/servercontent). */
    private static java.nio.file.Path ownContent() throws java.io.IOException {
        // Each call starts from a new temporary folder. The property names the folder the local
        // servers are to read for the runs that follow.
        java.nio.file.Path data = FlowsTest.content(java.nio.file.Files.createTempDirectory("servercontent"), "src/test/resources/servercontent");
        System.setProperty("localserver.data", data.toString());
        return data;
    }

    @org.junit.After
    public void shippedContent() {
        // Cleared after every test, so the next test does not inherit this class's content.
        System.clearProperty("localserver.data");
    }

    @Test
    public void twoGalleriesEachOpenByTheirLink() throws Exception {
        ownContent();
        String fans = FlowsTest.run("grizzliesapp://photo/g7", CLUB, "Photos: Fan Appreciation Night");
        // The property is still set, so the second run sees the same galleries from a reset
        // device.
        freshDevice();
        String rookies = FlowsTest.run("grizzliesapp://photo/g8", CLUB, "Photos: Rookie Camp");

        // Each log must hold the detail screen's header followed by its own title and date, and
        // nothing of the other gallery.
        assertTrue(fans, fans.contains("MediaDetailActivity ==\n  Photos: Fan Appreciation Night\n  Nov 14, 2026\n") && !fans.contains("Rookie"));
        assertTrue(rookies, rookies.contains("MediaDetailActivity ==\n  Photos: Rookie Camp\n  Sep 20, 2026\n") && !rookies.contains("Fan Appreciation"));
    }

    @Test
    public void twoVendorsShowTheirOwnMenus() throws Exception {
        ownContent();
        // Both runs take the same way into the arena, and only the vendor tapped by its shown name
        // differs.
        String smokehouse = FlowsTest.run("", ARENA + ";click:Arena;wait:2;click:photo#1;wait:2;click:Beale Street Burgers", "Rib Tips");
        freshDevice();
        String shakes = FlowsTest.run("", ARENA + ";click:Arena;wait:2;click:photo#1;wait:2;click:Riverside Drinks", "Banana Pudding Shake");

        assertTrue(smokehouse, smokehouse.contains("  Smokehouse\n  Pulled Pork Sandwich\n  $11.00\n  Rib Tips\n  $13.50\n") && !smokehouse.contains("Shakes"));
        assertTrue(shakes, shakes.contains("  Shakes\n  Banana Pudding Shake\n  $7.25\n") && !shakes.contains("Smokehouse"));
    }

    @Test
    public void twoEventsShowTheirOwnSeatsOnSale() throws Exception {
        java.nio.file.Path data = ownContent();
        // the arena's Parking cell, here linked to the ticket vendor's tickets, and each event's own seats on sale
        java.nio.file.Path menus = data.resolve("emvenue/menus.json");
        // A plain text replace turns every type=parking link in the menus into a tickets link.
        java.nio.file.Files.writeString(menus, java.nio.file.Files.readString(menus).replace("type=parking", "type=tickets"));
        java.nio.file.Path gateway = data.resolve("emvenue/tp_gateway.json");
        com.google.gson.JsonObject tp = com.google.gson.JsonParser.parseString(java.nio.file.Files.readString(gateway)).getAsJsonObject();
        // Two ticket entries are added, E12 at $20 in Bluff Terrace Sec 305 and E15 at $80 in
        // Hardwood Club Sec 101, so each event's screen is told apart by its section and price.
        tp.add("tickets", com.google.gson.JsonParser.parseString("[{\"seasonCode\":\"BK26\",\"eventCode\":\"E12\",\"minPrice\":20.0,\"maxPrice\":20.0,"
                + "\"priceLevels\":[{\"priceLevel\":4,\"priceLevelName\":\"Bluff Terrace\",\"sections\":[{\"sectionName\":\"Sec 305\",\"availability\":\"4\"}],\"priceTypes\":[{\"code\":\"AD\",\"price\":20.0}]}]},"
                + "{\"seasonCode\":\"BK26\",\"eventCode\":\"E15\",\"minPrice\":80.0,\"maxPrice\":80.0,"
                + "\"priceLevels\":[{\"priceLevel\":5,\"priceLevelName\":\"Hardwood Club\",\"sections\":[{\"sectionName\":\"Sec 101\",\"availability\":\"4\"}],\"priceTypes\":[{\"code\":\"AD\",\"price\":80.0}]}]}]"));
        java.nio.file.Files.writeString(gateway, tp.toString());
        // the Warriors' section: its cart lists the event's parking areas, and one in Garage A is added to it
        String warriors = FlowsTest.run("", signedUpToTheArenasTickets() + "Grizzlies vs Warriors;wait:1;click:save_btn;click:seatslection_lyt;"
                + "scrollto:Garage A;click:seats_positive_count;click:updatecart_lyt", "1 Parking");
        // Once the run ends, the cart is the resumed activity. text() puts a space after each
        // view's text, giving "1 Parking $25.00 ".
        Activity cart = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
        String parking = text(cart.findViewById(R.id.selected_parking_num_tickets)) + text(cart.findViewById(R.id.parking_tickets_price));
        freshDevice();
        // The steps end in "click:", so the event's name appended here completes the tap.
        String spurs = FlowsTest.run("", signedUpToTheArenasTickets() + "Grizzlies vs Spurs;wait:1;click:save_btn", "Hardwood Club Sec 101");

        assertTrue(warriors, warriors.contains("  Bluff Terrace Sec 305\n") && warriors.contains("  $20.00\n") && !warriors.contains("Hardwood Club"));
        // The $45.00 total is the $20.00 seat plus the $25.00 Garage A parking.
        assertTrue(warriors, warriors.contains("  Garage A\n  $25.00\n  0\n  Surface Lot C\n") && warriors.contains("  1 Tickets\n  1 Parking\n") && warriors.contains("  $45.00\n"));
        assertEquals("1 Parking $25.00 ", parking);
        assertTrue(spurs, spurs.contains("  Hardwood Club Sec 101\n") && spurs.contains("  $80.00\n") && !spurs.contains("Bluff Terrace"));
    }

    /** A new member's way to the arena's month of events on sale, up to the tap on one of them. */
    private static String signedUpToTheArenasTickets() {
        // System.nanoTime() in the email means no two runs sign up with the same address.
        return "click:sign_up_button;type:requiredFirstName=Ann;type:requiredLastName=Lee;type:requiredEmail=fan" + System.nanoTime() + "@example.com;"
                + "type:requiredPassword=Secret#123;type:requiredVerifyPassword=Secret#123;click:continue_button;click:Yes;click:fedex_forum_app_check_layout;"
                + "click:next_button_layout;click:skip_button;wait:2;click:OK;click:Arena;wait:2;click:photo#5;wait:2;click:Jan;wait:1;click:";
    }

    @Test
    public void theArenasNewsListShowsTheShippedStoriesDates() throws Exception {
        // The run goes on until the Dec 08 story shows, and the two earlier stories must be listed
        // with their dates in this order.
        String screens = FlowsTest.run("", ARENA + ";click:News;wait:2", "Dec 08, 2026");

        assertTrue(screens, screens.contains("  Arena opens new club level\n  Dec 01, 2026\n  Parking made easy\n  Dec 05, 2026\n"));
    }

    @Test
    public void theArenasDirectionsButtonOpensWazeAtTheArena() throws Exception {
        // The run stops at the Lyft choice, and the log must hold the Waze link with the arena's
        // latitude and longitude and navigate=yes.
        String screens = FlowsTest.run("", ARENA + ";click:Menu;click:Directions;wait:2;click:Waze;wait:1", "Lyft");

        assertTrue(screens, screens.contains("waze://?ll=35.1381,-90.0506&navigate=yes"));
    }

    @Test
    public void twoGamesShowTheirOwnPlayByPlayAndBoxScore() throws Exception {
        // Each game is opened by its result label under Watch, and the run goes on until that
        // game's shooting line shows.
        String spurs = FlowsTest.run("", CLUB + ";scroll:Watch;click:W 109-118", "44/88(50.0%)");
        freshDevice();
        String mavericks = FlowsTest.run("", CLUB + ";scroll:Watch;click:W 111-104", "41/85(48.2%)");

        assertTrue(spurs, spurs.contains("  MEM 118 - SAS 109\n  End of game\n") && spurs.contains("  J. Morant\n  31\n"));
        assertTrue(mavericks, mavericks.contains("  MEM 111 - DAL 104\n  End of game\n") && mavericks.contains("  L. Doncic\n  35\n"));
        // The Dallas log must hold neither the Spurs' abbreviation nor the first game's shooting
        // line.
        assertTrue(mavericks, !mavericks.contains("SAS") && !mavericks.contains("44/88(50.0%)"));
    }

    @Test
    public void theMatchupShowsEachTeamsOwnLeadersAndStats() throws Exception {
        // the tab's pager is laid out with no height, so its texts are read from the views the fragment filled
        FlowsTest.run("", CLUB + ";scroll:Watch;click:Jan 10", "Matchup");
        // The run's log is not used here. The test idles the looper until the leader view is
        // filled, because the fragment may fill it after the run returns.
        Activity screen = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
        idleUntil(() -> text(screen.findViewById(R.id.pst_leader)).contains("B. Ingram"));

        // The unsuffixed views hold one team's leaders, and the views ending in _s hold the
        // other's.
        assertEquals("PPG B. Ingram 23.6 RPG Z. Williamson 8.1 APG C. McCollum 5.2 ",
                text(screen.findViewById(R.id.pst_leader)) + text(screen.findViewById(R.id.reb_leader)) + text(screen.findViewById(R.id.ast_leader)));
        assertEquals("PPG J. Morant 24.1 RPG J. Jackson Jr. 6.8 APG J. Morant 8.2 ",
                text(screen.findViewById(R.id.pst_leader_s)) + text(screen.findViewById(R.id.reb_leader_s)) + text(screen.findViewById(R.id.ast_leader_s)));
        // Visitor then home points per game, then visitor then home field-goal percentage, each
        // followed by a space.
        assertEquals("113.5 117.3 47.0 47.8 ", text(screen.findViewById(R.id.visitor_ppg_stat)) + text(screen.findViewById(R.id.home_ppg_stat))
                + text(screen.findViewById(R.id.visitor_fgp_stat)) + text(screen.findViewById(R.id.home_fgp_stat)));
    }

    @Test
    public void teamStatsShowThePercentagesAsFractionsTimesAHundred() throws Exception {
        // The deep link opens team stats directly, and the run scrolls to 116.9 and ends when it
        // shows under OFF RATING.
        String screens = FlowsTest.run("grizzliesapp://teamStats", CLUB + ";scrollto:116.9", "OFF RATING\n  116.9");

        // Each stat is logged as its label, its rank when there is one, then its value.
        assertTrue(screens, screens.contains("  3PT%\n  11th\n  36.4\n  FG%\n  6th\n  47.8\n"));
        assertTrue(screens, screens.contains("  REB%\n  51.2\n"));
    }

    /** The texts of a view and its children, each followed by a space. */
    private static String text(View view) {
        // Depth first: a TextView's own text, then each child's texts in order. A null view, or
        // one without text, gives an empty string.
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView) texts.append(((TextView) view).getText()).append(' ');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
