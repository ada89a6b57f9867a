package com.lanmefen.grizzlies.start;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanmefen.grizzlies.TestGrizzliesApplication;
import com.valdano.top.player.VideoEngineBlockTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/** The club's video cells from the launcher: one plays inline at a time, the one that played before shows its play button again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestGrizzliesApplication.class, shadows = ShadowFileImageDecoder.class)
public class InlineVideoFlowsTest {
    private static final String CLUB = "== com.lanmefen.grizzlies.ui.grizzlies.GrizzliesActivity ==";

    @Before
    public void freshDevice() {
        new FlowsTest().freshDevice();
    }

    @After
    public void endProcess() throws Exception {
        new VideoEngineBlockTest().endProcess();
    }

    @Test
    public void theCellThatPlayedBeforeShowsItsPlayButtonAgain() throws Exception {
        // our content: the club's news feed begins with the two videos of its video feed
        Path data = Files.createTempDirectory("data");
        try (Stream<Path> files = Files.walk(Paths.get("stubs/data"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = data.resolve(Paths.get("stubs/data").relativize(file).toString());
                if (Files.isDirectory(file)) Files.createDirectories(copy);
                else Files.copy(file, copy);
            }
        }
        JsonObject news = JsonParser.parseString(Files.readString(data.resolve("app/media_news.json"))).getAsJsonObject();
        JsonArray items = JsonParser.parseString(Files.readString(data.resolve("app/media_videos.json")))
                .getAsJsonObject().getAsJsonObject("response").getAsJsonArray("result");
        items.addAll(news.getAsJsonObject("response").getAsJsonArray("result"));
        news.getAsJsonObject("response").add("result", items);
        Files.writeString(data.resolve("app/media_news.json"), news.toString());
        System.setProperty("localserver.data", data.toString());
        String screens;
        try {
            // each tap takes the first play button shown: the first cell's, the second's, then the first's again
            screens = FlowsTest.run("", "click:continue_without_account_button;click:grizzlies_app_check_layout;"
                    + "click:next_button_layout;click:skip_button;wait:3;scrollto:ic_play;click:ic_play;wait:2;click:ic_play;wait:2;"
                    + "click:ic_play;wait:2;click:ic_play;wait:2", CLUB);
        } finally {
            System.clearProperty("localserver.data");
        }

        StringBuilder played = new StringBuilder();
        Matcher m = Pattern.compile("js \\[player\\] (?:loading https://cdn.example/video/(\\w+)\\.mp4|(playing) at)").matcher(screens);
        while (m.find()) played.append(m.group(1) != null ? m.group(1) : m.group(2)).append(' ');
        assertEquals(screens, "v1 playing v2 playing v1 playing v2 playing ", played.toString());
    }
}
