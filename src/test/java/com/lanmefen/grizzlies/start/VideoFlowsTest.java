/*
 * Drives the app through FlowsTest.run with a script of taps, waits and media keys, then checks
 * the "js [player]" lines in the text it returns: their order, state names and times. Each test
 * first reuses FlowsTest's setup, and VideoEngineBlockTest's teardown runs after it. The recreate
 * test builds the player activity directly and polls Robolectric's log through js(). The video
 * cell test plays from a temp copy of the content data, which it names in the localserver.data
 * system property only while the run lasts.
 */
package com.lanmefen.grizzlies.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanmefen.grizzlies.TestGrizzliesApplication;
import com.lanmefen.grizzlies.ui.grizzlies.player.TopV2Activity;
import com.valdano.top.player.VideoEngineBlockTest;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Video from the app, started from the launcher: a video link and the club's video cells play in the player. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestGrizzliesApplication.class, shadows = ShadowFileImageDecoder.class)
public class VideoFlowsTest {
    /**
     * Passed as the last argument of FlowsTest.run next to the script that reaches the club
     * screen.
     */
    private static final String CLUB = "== com.lanmefen.grizzlies.ui.grizzlies.GrizzliesActivity ==";
    /**
     * Has no trailing semicolon, so a script appended to it must begin with ";".
     */
    private static final String TO_THE_CLUB = "click:continue_without_account_button;click:grizzlies_app_check_layout;"
            + "click:next_button_layout;click:skip_button";

    @Before
    public void freshDevice() {
        // Delegates to a fresh FlowsTest so these tests start from the same setup as its own.
        new FlowsTest().freshDevice();
    }

    @After
    public void endProcess() throws Exception {
        // Delegates to VideoEngineBlockTest, so both test classes end each test the same way.
        new VideoEngineBlockTest().endProcess();
    }

    /** The player's media states logged after the marker, each as "state@seconds". */
    private static List<String> states(String screens, String after) {
        List<String> states = new ArrayList<>();
        Matcher m = Pattern.compile("js \\[player\\] (\\w+) at ([\\d.]+) s").matcher(screens.substring(screens.indexOf(after)));
        while (m.find()) states.add(m.group(1) + "@" + m.group(2));
        return states;
    }

    private static double at(String state) {
        return Double.parseDouble(state.substring(state.indexOf('@') + 1));
    }

    @Test
    public void aVideoLinkPlaysTheFeedsVideoAndMediaKeysPauseSeekAndResumeIt() throws Exception {
        // A first run walks the start screens to the club screen before a second run opens the
        // video link.
        FlowsTest.run("", TO_THE_CLUB, CLUB);
        // Taps the player, lets it play two seconds, then pauses, fast forwards and resumes, each
        // followed by a one-second wait.
        String screens = FlowsTest.run("grizzliesapp://video/v1", "click:playerContainer;wait:2;key:MEDIA_PLAY_PAUSE;wait:1;"
                + "key:MEDIA_FAST_FORWARD;wait:1;key:MEDIA_PLAY_PAUSE;wait:1", "TopV2Activity ==");

        assertTrue(screens, screens.contains("js [player] video engine created\n")
                && screens.contains("js [player] loading https://cdn.example/video/v1.mp4\n"));
        // Only states logged after the first MEDIA_PLAY_PAUSE input count, so the playing state
        // from the tap is left out.
        List<String> states = states(screens, "input key:MEDIA_PLAY_PAUSE");
        // Times are stripped, so only the order of states is compared.
        assertEquals(screens, "paused seeking paused playing", String.join(" ", states).replaceAll("@[\\d.]+", ""));
        assertTrue(screens, at(states.get(0)) > 0 && at(states.get(2)) > at(states.get(0)));
    }

    @Test
    public void thePlayerScreenRecreatedAsWhenThePhoneIsTurnedPlaysItsVideoAgain() throws Exception {
        // Opens the player on the URL at position 0.0.
        Intent intent = TopV2Activity.Companion.newIntentForActivity(RuntimeEnvironment.getApplication(), "https://cdn.example/video/v1.mp4", 0.0);
        ActivityController<TopV2Activity> player = Robolectric.buildActivity(TopV2Activity.class, intent).setup();
        VideoEngineBlockTest.waitUntil(() -> js().contains("[player] playing at"));
        // Log length before recreating; the searches below start at this offset, so only lines
        // logged afterwards count.
        int before = js().length();

        player.recreate();
        // Needs a new loading line for the same URL, and a playing line after that loading line.
        VideoEngineBlockTest.waitUntil(() -> js().indexOf("[player] loading https://cdn.example/video/v1.mp4", before) > 0
                && js().indexOf("[player] playing at", js().indexOf("[player] loading", before)) > 0);
    }

    /** What the player's JS has logged so far, a line each. */
    private static String js() {
        StringBuilder lines = new StringBuilder();
        // Concatenates each log message for the tag with a newline after it.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReactNativeJS")) lines.append(item.msg).append('\n');
        return lines.toString();
    }

    @Test
    public void aVideoCellPlaysItsVideoTheNextCellsVideoReplacesItAndTheFirstGoesBackToItsPicture() throws Exception {
        // our content: the club's news feed begins with the two videos of its video feed
        Path data = FlowsTest.content(Files.createTempDirectory("data"));
        // Reads both feeds from the temp copy of the content data.
        JsonObject news = JsonParser.parseString(Files.readString(data.resolve("app/media_news.json"))).getAsJsonObject();
        JsonArray items = JsonParser.parseString(Files.readString(data.resolve("app/media_videos.json")))
                .getAsJsonObject().getAsJsonObject("response").getAsJsonArray("result");
        // The video feed's items come first and the news items follow, so the feed begins with the
        // two videos.
        items.addAll(news.getAsJsonObject("response").getAsJsonArray("result"));
        news.getAsJsonObject("response").add("result", items);
        Files.writeString(data.resolve("app/media_news.json"), news.toString());
        // Points the local server at the edited copy; the finally block clears it so later tests
        // don't see it.
        System.setProperty("localserver.data", data.toString());
        String screens;
        try {
            // each tap takes the first play button shown: the first cell's, the second's, then the first's again, which went back to its picture
            screens = FlowsTest.run("", TO_THE_CLUB + ";wait:3;scrollto:ic_play;click:ic_play;wait:2;scrollto:ic_play;click:ic_play;wait:2;"
                    + "click:ic_play;wait:2;click:ic_play;wait:2", CLUB);
        } finally {
            // Runs even when the flow fails.
            System.clearProperty("localserver.data");
        }

        // indexOf finds only the first occurrence, so these are the first v1 load, the first
        // destroy and the first v2 load.
        int first = screens.indexOf("js [player] loading https://cdn.example/video/v1.mp4\n");
        int destroyed = screens.indexOf("js [player] destroyed\n");
        int second = screens.indexOf("js [player] loading https://cdn.example/video/v2.mp4\n");
        assertTrue(screens, first > 0 && destroyed > first && second > destroyed);
        // v1 must start playing before it is destroyed, and v2 must play after it loads.
        assertTrue(screens, screens.indexOf("js [player] playing at", first) < destroyed
                && screens.indexOf("js [player] playing at", second) > second);
        StringBuilder played = new StringBuilder();
        // Group 1 holds the video name from a loading line and group 2 holds "playing", so the
        // matches read as a list of loads and plays.
        Matcher m = Pattern.compile("js \\[player\\] (?:loading https://cdn.example/video/(\\w+)\\.mp4|(playing) at)").matcher(screens);
        while (m.find()) played.append(m.group(1) != null ? m.group(1) : m.group(2)).append(' ');
        // Four taps give v1, v2, v1 again, then v2 again, each followed by a playing line.
        assertEquals(screens, "v1 playing v2 playing v1 playing v2 playing ", played.toString());
    }
}
