/*
 * Drives the game banner on the club home end to end. The setup serves a livescore file from a
 * temporary copy of the content; each flow test runs a scripted path through onboarding and reads
 * back the text log of every screen, and some tests edit the served files before the run. The last
 * test calls the banner's private notifier directly to check that it redraws without a score card.
 * Every flow relies on the localserver.data property, which is set in setup and cleared
 * afterwards.
 */
package com.lanmefen.grizzlies.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alnovex.emvenue.holder.EmkitLiveScoreNotifier;
import com.alnovex.emvenue.model.EmkitLiveScoreResponse;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.TestGrizzliesApplication;
import com.lanmefen.grizzlies.helpers.DateHelper;
import com.lanmefen.grizzlies.widgets.game_banner.GameBannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;
import java.util.Locale;

/** The club home's game banner: the live score the venue API serves for the team's game, then a score sent on its topic. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestGrizzliesApplication.class, shadows = ShadowFileImageDecoder.class)
public class LiveScoreFlowsTest {

    @Before
    public void freshDeviceAndOwnGame() throws Exception {
        // Each test starts from a fresh device state before its own content copy is written.
        new FlowsTest().freshDevice();
        // content copies the shared data into the new temp directory and returns its root; the
        // file written next replaces the livescore answer in that copy only.
        Path data = FlowsTest.content(Files.createTempDirectory("livescore"));
        // Game 207 at 19:00 on 12 Jan 2027: home MEM 48 against visitors LAL 45 in Q2 with 3:41
        // left. Its topic path is the one the score steps below publish on.
        Files.writeString(data.resolve("emvenue/livescore.json"), "{\"success\":true,\"gameId\":\"207\",\"gameDateTime\":\"2027-01-12 19:00:00.0\","
                + "\"homeAwayGame\":\"home\",\"homeClub\":{\"teamAbbr\":\"MEM\",\"seasonRecords\":\"31-12\"},\"visitClub\":{\"teamAbbr\":\"LAL\","
                + "\"seasonRecords\":\"22-21\"},\"messageQueueTopicPath\":\"/topic/scores/207\",\"liveScore\":{\"GameStatusText\":\"Q2\","
                + "\"Time remaining\":\"3:41\",\"Quarter Number\":\"2\",\"Home Score\":\"48\",\"Away Score\":\"45\"}}");
        // The local servers answer from the folder this property names, so it must be set before
        // any run.
        System.setProperty("localserver.data", data.toString());
    }

    @After
    public void shippedContent() {
        // Clearing it sends later tests back to the shipped content.
        System.clearProperty("localserver.data");
    }

    @Test
    public void theBannerShowsTheServedGamesDateAndScoreThenTheOneSentOnTheGamesTopic() throws Exception {
        // The first argument is a link to open (none here), the second a semicolon-separated
        // script, and the last the text the run ends on. The score step publishes a JSON update on
        // game 207's topic with a new score and clock.
        String screens = FlowsTest.run("", "click:continue_without_account_button;click:grizzlies_app_check_layout;click:next_button_layout;"
                + "click:skip_button;wait:4;score:/topic/scores/207={\"Away Score\":\"49\",\"Home Score\":\"52\",\"Quarter Number\":\"2\","
                + "\"Time remaining\":\"2:58\",\"Timestamp\":\"2027-01-12T19:58:00\",\"GameStatusText\":\"Q2\"}", "2:58");

        // The served score block, visitors first: abbreviation, record and score, then the same
        // for the home club, then quarter and clock.
        int served = screens.indexOf("  LAL\n  22-21\n  45\n  MEM\n  31-12\n  48\n  Q2\n  3:41\n");
        // 19:00 on 12 Jan 2027 must read as Tue, Jan 12 | 7:00 PM.
        assertTrue(screens, screens.contains("  Tue, Jan 12 | 7:00 PM\n"));
        // The updated block must be found after the served one, so the topic's score follows the
        // served score rather than appearing alone or first.
        assertTrue(screens, served > 0 && screens.indexOf("  LAL\n  22-21\n  49\n  MEM\n  31-12\n  52\n  Q2\n  2:58\n", served) > served);
    }

    @Test
    public void theBannerShowsANoonGameAtNoon() throws Exception {
        Path served = Path.of(System.getProperty("localserver.data"), "emvenue/livescore.json");
        // Only the served time changes, to 12:30, so the banner must show 12:30 PM; a 12-hour
        // clock that treated hour twelve as morning or as zero would fail here.
        Files.writeString(served, Files.readString(served).replace("19:00:00.0", "12:30:00.0"));
        String screens = FlowsTest.run("", "click:continue_without_account_button;click:grizzlies_app_check_layout;click:next_button_layout;"
                + "click:skip_button", "3:41");

        assertTrue(screens, screens.contains("  Tue, Jan 12 | 12:30 PM\n"));
    }

    @Test
    public void aBannerDateInTheNoonHourReadsAsNoon() {
        // An input of 12:30 must come back as 12:30, not 00:30, on the same day.
        assertEquals(Instant.parse("2027-01-12T12:30:00Z").toEpochMilli(), DateHelper.getEmkitDate("01/12/2027 12:30:00").getTimeInMillis());
    }

    @Test
    public void theLeadersOpenWhileTheGamesStatsListNoPlayers() throws Exception {
        // Both teams of game 207 list no player stats, so the leaders section is opened with empty
        // lists.
        Files.writeString(Path.of(System.getProperty("localserver.data"), "app/game_stats.json"), "{\"207\":["
                + "{\"team\":{\"abbr\":\"MEM\",\"is_home_team\":true},\"player_stats\":[]},{\"team\":{\"abbr\":\"LAL\"},\"player_stats\":[]}]}");
        String screens = FlowsTest.run("", "click:continue_without_account_button;click:grizzlies_app_check_layout;click:next_button_layout;"
                + "click:skip_button;wait:4;scrollto:down_arrow;click:down_arrow", "3:41");

        // The check is only that the run got as far as the down-arrow click, which the log records
        // as an input line.
        assertTrue(screens, screens.contains("input click:down_arrow"));
    }

    @Test
    public void aHomeGameThatStartsShowsWatch() throws Exception {
        Path served = Path.of(System.getProperty("localserver.data"), "emvenue/livescore.json");
        // A Quarter Number of GameNotStarted, a blank status and a full 12:00 clock describe a
        // game yet to begin; the update that follows is Q1 with 11:40 left.
        Files.writeString(served, Files.readString(served).replace("\"GameStatusText\":\"Q2\",\"Time remaining\":\"3:41\",\"Quarter Number\":\"2\"",
                "\"GameStatusText\":\"\",\"Time remaining\":\"12:00\",\"Quarter Number\":\"GameNotStarted\""));
        String input = "click:continue_without_account_button;click:grizzlies_app_check_layout;click:next_button_layout;"
                + "click:skip_button;wait:4;score:/topic/scores/207={\"Away Score\":\"2\",\"Home Score\":\"0\",\"Quarter Number\":\"1\","
                + "\"Time remaining\":\"11:40\",\"Timestamp\":\"2027-01-12T19:10:00\",\"GameStatusText\":\"Q1\"}";
        String withTickets = FlowsTest.run("", input, "11:40");
        // a game whose details hold no tickets link: before it starts the banner has no right button
        new FlowsTest().freshDevice();
        Files.writeString(served, Files.readString(served).replace("\"gameId\":\"207\"", "\"gameId\":\"0022600412\""));
        String withoutTickets = FlowsTest.run("", input, "11:40");

        // Before the update the banner shows Preview and Buy Tickets; on the last screen, after
        // the game has started, it shows Listen and Watch.
        assertTrue(withTickets, withTickets.contains("  Preview\n  Buy Tickets\n") && last(withTickets).contains("  Listen\n  Watch\n"));
        // Without a tickets link only Preview must appear before the start; the last screen still
        // shows Listen and Watch.
        assertTrue(withoutTickets, withoutTickets.contains("  Preview\n") && last(withoutTickets).contains("  Listen\n  Watch\n"));
    }

    @Test
    public void watchOpensTheLinkOnTodaysScoreboard() throws Exception {
        Path served = Path.of(System.getProperty("localserver.data"), "app/broadcast.json");
        JsonObject days = JsonParser.parseString(Files.readString(served)).getAsJsonObject();
        // The shipped scoreboard, keyed by a fixed day, is taken out so it can be re-added under
        // the current date, because the Watch link is looked up on today's scoreboard.
        JsonElement scoreboard = days.remove("20170218");
        // today's and, should the run pass midnight, tomorrow's
        for (long day = 0; day < 2; day++) {
            // 86,400,000 ms is one day, so day 0 gives today's yyyyMMdd key and day 1 gives
            // tomorrow's, both pointing at the same scoreboard object.
            days.add(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() + day * 86_400_000L)), scoreboard);
        }
        Files.writeString(served, days.toString());
        String screens = FlowsTest.run("", "click:continue_without_account_button;click:grizzlies_app_check_layout;click:next_button_layout;"
                + "click:skip_button;wait:4;click:Watch;wait:1", "Watch");

        // The log line for a URL opened outside the app, here the watch link for game 0022600388
        // from that scoreboard.
        assertTrue(screens, screens.contains("outside the app (not started): ") && screens.contains(" https://www.example.com/watch/0022600388\n"));
    }

    @Test
    public void twoAnswersForAGamePastTipOffWithoutAScoreCardBeforeTheBannerDraws() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GameBannerView banner = new GameBannerView(activity);
        activity.setContentView(banner);
        // The notifier is a private field, so reflection fetches it in order to feed game details
        // without a live API.
        Field field = GameBannerView.class.getDeclaredField("liveScoreNotifier");
        field.setAccessible(true);
        EmkitLiveScoreResponse details = new EmkitLiveScoreResponse();
        details.setSuccess(true);
        // A tip-off in 2020 is already past, so the countdown started by the first answer finds
        // the game under way.
        details.setGameDateTime("2020-01-12 19:00:00.0");
        // the first answer's countdown moves the banner into the game; the second then draws it with no score card
        ((EmkitLiveScoreNotifier) field.get(banner)).gameDetails(details);
        ((EmkitLiveScoreNotifier) field.get(banner)).gameDetails(details);
        // Runs the work both answers posted to the main looper before the quarter label is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // An empty quarter name is what the banner shows when it draws the game with no score
        // card.
        assertEquals("", ((TextView) banner.findViewById(R.id.quarter_name)).getText().toString());
    }

    /**
     * Cuts the log at its last screen header, so callers check only the final screen. A log with
     * no header makes lastIndexOf return -1, and substring then throws.
     */
    private static String last(String screens) {
        return screens.substring(screens.lastIndexOf("\n== "));
    }
}
