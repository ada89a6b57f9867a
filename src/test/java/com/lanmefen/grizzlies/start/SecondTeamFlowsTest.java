/*
 * Runs the second team's and the shared screens' flows on edited content. The setup copies
 * stubs/data under target, rewrites the JSON files the flows read through edit so their items
 * carry this test's titles, links and dates, and points the local servers at the copy. Each flow
 * test drives the launcher or a link with a script and checks the screen log, while two tests work
 * on single classes, the browser's RSVP recording and the event-day tick controller, on
 * Robolectric's main looper. Content, device and the property are reset around every test, and a
 * test may reset them itself between two runs.
 */
package com.lanmefen.grizzlies.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanmefen.grizzlies.BrowserActivity;
import com.lanmefen.grizzlies.TestGrizzliesApplication;
import com.lanmefen.grizzlies.helpers.PreferenceHelper;
import com.lanmefen.grizzlies.ui.fedex.home.EventDayUpdateController;
import com.lanmefen.grizzlies.ui.grindCity.GrindCityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * The second team's and the shared screens' flows from the launcher (or a link), on content of this test's own: a copy of
 * stubs/data under target/ with other videos, articles, messages, events and search entries (and, for Today, a live show and
 * an arena event going on now).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestGrizzliesApplication.class, shadows = {ShadowFileImageDecoder.class, ShadowYouTubeWebView.class})
public class SecondTeamFlowsTest {
    // Under target, so the copy is rebuilt before each test and the shipped stubs are never
    // touched.
    private static final Path DATA = Paths.get("target", "second-team-data");
    private static final String WITHOUT_ACCOUNT = "click:continue_without_account_button;";
    // Picks the second team during onboarding and waits for its home. Unlike the arena and club
    // paths it has no skip step, and it ends with a semicolon so test steps can follow directly.
    private static final String SECOND_TEAM = "click:grind_city_media_app_check_layout;click:next_button_layout;wait:2;";

    @Before
    public void freshDeviceAndOwnContent() throws IOException {
        // Order matters: the device is reset, the content rewritten, and only then are the servers
        // pointed at it.
        new FlowsTest().freshDevice();
        writeContent();
        System.setProperty("localserver.data", DATA.toString());
    }

    @After
    public void sharedContentAgain() {
        System.clearProperty("localserver.data");
    }

    /** stubs/data with this test's own items in the files the flows read. */
    private static void writeContent() throws IOException {
        // Starts from a full copy of stubs/data; each edit below then changes one file of that
        // copy.
        FlowsTest.content(DATA);
        // Each row is a video id, a title and one tag; the tag on the second video ties it to
        // talent 202's card.
        String[][] videos = {{"gc0101", "Hustle film room: defense", "club"}, {"gc0102", "Rookie camp highlights", "Brevin Knight"}};
        Consumer<JsonElement> ownVideos = json -> {
            JsonArray items = json.getAsJsonObject().getAsJsonArray("items");
            while (items.size() > videos.length) items.remove(videos.length);
            for (int i = 0; i < videos.length; i++) {
                JsonObject item = items.get(i).getAsJsonObject();
                // Search results carry the id as an object holding videoId, while the videos file
                // carries a plain string id, so the shape of id decides where the new id goes.
                if (item.get("id").isJsonObject()) item.getAsJsonObject("id").addProperty("videoId", videos[i][0]);
                else item.addProperty("id", videos[i][0]);
                item.getAsJsonObject("snippet").addProperty("title", videos[i][1]);
                item.getAsJsonObject("snippet").add("tags", JsonParser.parseString("[\"" + videos[i][2] + "\"]"));
            }
        };
        edit("app/youtube_search.json", ownVideos);
        edit("app/youtube_videos.json", ownVideos);
        // Finds the newest post by plain string comparison of dates, which orders ISO-style
        // timestamps by time. The array must hold at least one post, since newest is dereferenced
        // after the loop.
        edit("app/wp_posts.json", json -> {
            JsonObject newest = null;
            for (JsonElement post : json.getAsJsonArray()) {
                if (newest == null || post.getAsJsonObject().get("date").getAsString().compareTo(newest.get("date").getAsString()) > 0) {
                    newest = post.getAsJsonObject();
                }
            }
            newest.getAsJsonObject("title").addProperty("rendered", "Hustle sign a two-way guard");
            // The article test expects this title, with the date shown as November 20, 2026.
            newest.addProperty("date", "2026-11-20T18:00:00");
        });
        edit("core/messages.json", json -> {
            // Messages are keyed by the recipient's email; the first two get a title, a body and a
            // link, to My Events and to About respectively.
            message(json.getAsJsonObject().getAsJsonArray("fan@example.com").get(0), "Doors open at six", "Gates open an hour early tonight.", "grizzliesapp://myevents");
            message(json.getAsJsonObject().getAsJsonArray("fan@example.com").get(1), "Your seat upgrade", "Section 112 is yours tonight.", "grizzliesapp://about");
        });
        edit("app/events.json", json -> {
            JsonArray team = json.getAsJsonObject().getAsJsonArray("201");
            // The first two events of venue 201 get the titles that the My Events and search tests
            // look for.
            team.get(0).getAsJsonObject().addProperty("eventTitle", "Hustle Fan Fest");
            team.get(1).getAsJsonObject().addProperty("eventTitle", "Season Kickoff Brunch");
        });
        edit("emkit/search.json", json -> {
            JsonArray items = json.getAsJsonObject().getAsJsonArray("items");
            String[] titles = {"Hustle Fan Fest", "Season Kickoff Brunch", "Hustle Team Store", "Main Entrance", "Hustle sign a two-way guard"};
            // The first five search items get titles. Three contain hustle, so a search for that
            // word lists them with their types and leaves out the other two.
            for (int i = 0; i < titles.length; i++) items.get(i).getAsJsonObject().addProperty("title", titles[i]);
        });
        // Adds an Event Day menu with one Doors entry whose link opens a web page.
        edit("emvenue/menus.json", json -> json.getAsJsonObject().getAsJsonArray("screenMenus").add(JsonParser.parseString(
                "{\"menuId\":\"318\",\"key\":\"fedex_event_day\",\"value\":\"Event Day\",\"subMenuList\":["
                        + "{\"menuId\":\"doors\",\"key\":\"doors\",\"value\":\"Doors\",\"deepLink\":\"grizzliesapp://weburl?url=https://arena.example/doors\"}]}")));
    }

    /** A live show of the second team and an event of the arena on today's date, going on now. */
    private static void liveShowAndArenaEventNow() throws IOException {
        // Read once, so both files share the same moment.
        LocalDateTime now = LocalDateTime.now();
        DateTimeFormatter utc = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.000'Z'");
        edit("app/livestream.json", json -> {
            JsonObject live = json.getAsJsonObject().getAsJsonObject("ACCOUNT_ID").getAsJsonArray("data").get(0).getAsJsonObject();
            // The local time is converted to UTC before formatting, because the pattern only
            // prints a literal Z. Running from one hour back to two hours ahead makes the show
            // live now.
            live.addProperty("startTime", now.minusHours(1).atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC).format(utc));
            live.addProperty("endTime", now.plusHours(2).atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC).format(utc));
        });
        DateTimeFormatter venue = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.0");
        edit("app/events.json", json -> {
            JsonObject today = json.getAsJsonObject().getAsJsonArray("202").get(0).getAsJsonObject();
            today.addProperty("eventTitle", "Arena Open House");
            // Arena dates are written in local time without a zone, from one hour ago to three
            // hours ahead, so the event is in progress.
            today.addProperty("eventStartDate", now.minusHours(1).format(venue));
            today.addProperty("eventEndDate", now.plusHours(3).format(venue));
        });
    }

    private static void message(JsonElement json, String title, String text, String link) {
        json.getAsJsonObject().addProperty("title", title);
        json.getAsJsonObject().addProperty("message", text);
        json.getAsJsonObject().addProperty("deeplinkUrl", link);
        // Every message gets the same publish time, 6:00 on 10 Dec 2026, which the inbox shows as
        // 12/10/2026 06:00 AM.
        json.getAsJsonObject().addProperty("publishedTime", "2026-12-10 06:00:00.0");
    }

    private static void edit(String file, Consumer<JsonElement> change) throws IOException {
        Path path = DATA.resolve(file);
        // Reads the file as UTF-8 and lets change mutate the parsed tree in place; the tree is
        // then written back as compact JSON, not in the original layout.
        JsonElement json = JsonParser.parseString(new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
        change.accept(json);
        Files.write(path, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A new account, signed up by text of the login screen's own button, then the second team. */
    private static String signUp() {
        // nanoTime gives each call a new address so repeated sign-ups never collide; the sign-up
        // button is found by its text.
        return "click:Sign Up;type:requiredFirstName=Ann;type:requiredLastName=Lee;type:requiredEmail=fan" + System.nanoTime()
                + "@example.com;type:requiredPassword=Secret#123;type:requiredVerifyPassword=Secret#123;click:continue_button;click:Yes;"
                + SECOND_TEAM;
    }

    @Test
    public void theVideosTabListsTheVideosAndOneOpensFullScreen() throws Exception {
        // The second video sits lower in the list, so the script scrolls to it before tapping the
        // full-screen button.
        String screens = FlowsTest.run("", WITHOUT_ACCOUNT + SECOND_TEAM + "click:videos_tab;wait:1;scrollto:Rookie camp highlights;click:fullscreen_button",
                "== com.lanmefen.grizzlies.ui.grindCity.you_tube.YouTubeFullScreenActivity ==");

        assertTrue(screens, screens.contains("  Hustle film room: defense\n") && screens.contains("  Rookie camp highlights\n"));
        assertTrue(screens, screens.contains("reached == com.lanmefen.grizzlies.ui.grindCity.you_tube.YouTubeFullScreenActivity"));
    }

    @Test
    public void aTalentLinkOpensThatTalentsCardWhoseBackListsTheTalentsVideos() throws Exception {
        // The link names talent 202. The card shows its front first, and Tap for info turns it to
        // the back with its Media tab.
        String screens = FlowsTest.run("grizzliesapp://talent/202", WITHOUT_ACCOUNT + SECOND_TEAM + "click:Tap for info;wait:1;click:Media",
                "Rookie camp highlights");

        assertTrue(screens, screens.contains("TalentCardsActivity ==\n  Brevin Knight\n  Tap for info\n"));
        String back = screens.substring(screens.lastIndexOf("TalentCardsActivity =="));
        // Only the video tagged with the talent's name is listed on the back; the club-tagged one
        // is not.
        assertTrue(back, back.contains("  Brevin Knight\n  Analyst\n  Bio\n  Media\n") && back.contains("  Rookie camp highlights\n")
                && !back.contains("Hustle film room"));
    }

    @Test
    public void aTalentsBackShowsItsCardWhenItsVideosFailToLoad() throws Exception {
        edit("app/youtube_videos.json", json -> {
            // A number where each snippet object should be makes every item unreadable, so the
            // video load fails.
            for (JsonElement item : json.getAsJsonObject().getAsJsonArray("items")) item.getAsJsonObject().addProperty("snippet", 0);
        });
        String screens = FlowsTest.run("grizzliesapp://talent/202", WITHOUT_ACCOUNT + SECOND_TEAM + "click:Tap for info;wait:1", "Bio");

        String back = screens.substring(screens.lastIndexOf("TalentCardsActivity =="));
        // The back still shows the talent's name, role and tabs.
        assertTrue(back, back.contains("  Brevin Knight\n  Analyst\n  Bio\n  Media\n"));
    }

    @Test
    public void theShareButtonOfATalentWithoutACollegeOpensTheShareSheet() throws Exception {
        // The talent at index 1 loses its college field before the run.
        edit("app/talent.json", json -> json.getAsJsonArray().get(1).getAsJsonObject().remove("college"));
        String screens = FlowsTest.run("grizzliesapp://talent/202", WITHOUT_ACCOUNT + SECOND_TEAM + "click:share", "Copy link");

        // The share sheet opens as a dialog over the card.
        assertTrue(screens, screens.contains("TalentCardsActivity ==\n  Brevin Knight\n  Tap for info\n  Grizzlies\n  [dialog]\n  Share\n  Copy link\n"));
    }

    @Test
    public void anArticleOpensItsDetail() throws Exception {
        String screens = FlowsTest.run("", WITHOUT_ACCOUNT + SECOND_TEAM + "click:articles_tab;wait:1;click:Hustle sign a two-way guard",
                "== com.lanmefen.grizzlies.ui.grizzlies.news.details.MediaDetailActivity ==");

        assertTrue(screens, screens.contains("MediaDetailActivity ==\n  Hustle sign a two-way guard\n  November 20, 2026\n"));
    }

    @Test
    public void theInboxListsTheMessagesAndOneOpensItsLink() throws Exception {
        // Signs in on the shipped account whose messages were edited in setup. The inbox link then
        // opens in a second run, with no fresh device between the two runs.
        FlowsTest.run("", "click:login_button;type:requiredEmail=fan@example.com;type:requiredPassword=Courtside1!;click:sign_in_button;" + SECOND_TEAM,
                "== com.lanmefen.grizzlies.ui.grindCity.GrindCityActivity ==");
        // Tapping the second message follows its about link, so the run ends on the version text.
        String screens = FlowsTest.run("grizzliesapp://myinbox", "wait:2;click:Your seat upgrade", "framework version");

        assertTrue(screens, screens.contains("MyInboxActivity ==\n  Doors open at six\n  Gates open an hour early tonight.\n  Game Alerts\n"
                + "  12/10/2026    06:00 AM\n  Your seat upgrade\n"));
        assertTrue(screens, screens.contains("== com.lanmefen.grizzlies.ui.share.more.settings.AboutActivity =="));
    }

    @Test
    public void anInboxMessageStampedAtNoonShowsPm() throws Exception {
        // Only the first message moves to 12:30, which must show as 12:30 PM, not AM.
        edit("core/messages.json", json -> json.getAsJsonObject().getAsJsonArray("fan@example.com").get(0).getAsJsonObject()
                .addProperty("publishedTime", "2026-12-10 12:30:00.0"));
        FlowsTest.run("", "click:login_button;type:requiredEmail=fan@example.com;type:requiredPassword=Courtside1!;click:sign_in_button;" + SECOND_TEAM,
                "== com.lanmefen.grizzlies.ui.grindCity.GrindCityActivity ==");
        String screens = FlowsTest.run("grizzliesapp://myinbox", "wait:2", "Your seat upgrade");

        assertTrue(screens, screens.contains("  Doors open at six\n  Gates open an hour early tonight.\n  Game Alerts\n  12/10/2026    12:30 PM\n"));
    }

    @Test
    public void theAboutLinkShowsTheVersion() throws Exception {
        String screens = FlowsTest.run("grizzliesapp://about", WITHOUT_ACCOUNT + SECOND_TEAM, "framework version");

        assertTrue(screens, screens.contains("AboutActivity ==\n  Grizzlies\n  1.0 / framework version "));
    }

    @Test
    public void theMyEventsLinkListsTheEventsAndTheRsvpTabOnlyThoseRsvped() throws Exception {
        // Event 5002 is stored as RSVPed before the run, so the RSVP tab has an entry to show.
        PreferenceHelper.saveEventsRSVP(RuntimeEnvironment.getApplication(), Collections.singletonList("5002"));
        String screens = FlowsTest.run("grizzliesapp://myevents", WITHOUT_ACCOUNT + SECOND_TEAM + "click:RSVP;wait:1", "Season Kickoff Brunch");

        // The All tab is the part of the log between the My Events screen and the RSVP tap; the
        // RSVP tab is its last screen.
        String all = screens.substring(screens.indexOf("MyEventsActivity =="), screens.indexOf("input click:RSVP"));
        String rsvped = screens.substring(screens.lastIndexOf("MyEventsActivity =="));
        assertTrue(screens, all.contains("  Hustle Fan Fest\n") && all.contains("  Season Kickoff Brunch\n") && all.contains("  Family Ice Show\n"));
        assertTrue(rsvped, rsvped.contains("  Season Kickoff Brunch\n") && !rsvped.contains("Hustle Fan Fest") && !rsvped.contains("Family Ice Show"));
    }

    @Test
    public void withNoEventsThisMonthMyEventsShowsTheNextMonthWithEvents() throws Exception {
        DateTimeFormatter venue = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.0");
        // Day 10 of this month at 19:00, a day that every month has.
        LocalDateTime day = LocalDateTime.now().withDayOfMonth(10).withHour(19);
        edit("app/events.json", json -> {
            for (String venueId : new String[]{"201", "202"}) {
                for (JsonElement event : json.getAsJsonObject().getAsJsonArray(venueId)) {
                    // Every event of both venues moves two months ahead, so none falls in the
                    // current month.
                    event.getAsJsonObject().addProperty("eventStartDate", day.plusMonths(2).format(venue));
                    event.getAsJsonObject().addProperty("eventEndDate", day.plusMonths(2).plusHours(2).format(venue));
                }
            }
            // The first event of venue 201 is then moved two months back, so it lies before now.
            JsonObject earlier = json.getAsJsonObject().getAsJsonArray("201").get(0).getAsJsonObject();
            earlier.addProperty("eventStartDate", day.minusMonths(2).format(venue));
            earlier.addProperty("eventEndDate", day.minusMonths(2).plusHours(2).format(venue));
        });
        String screens = FlowsTest.run("grizzliesapp://myevents", WITHOUT_ACCOUNT + SECOND_TEAM + "wait:1", "Season Kickoff Brunch");

        String shown = screens.substring(screens.lastIndexOf("MyEventsActivity =="));
        // My Events opens on the month with events, two months on: Season Kickoff Brunch is listed
        // there, and the moved-back Hustle Fan Fest is not.
        assertTrue(shown, shown.contains("  Season Kickoff Brunch\n") && !shown.contains("Hustle Fan Fest"));
    }

    @Test
    public void theRsvpPageRecordsTheEventOnlyOnceItsFormIsSent() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The host starts the browser for the RSVP page of event 5002, and the intent it recorded
        // is used to build the browser activity.
        BrowserActivity.startBrowserActivity(host, "https://grizzlies.example/rsvp", "5002", true);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        // The web view is the first child of the content frame, and its client is read through the
        // shadow.
        WebView page = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        WebViewClient client = Shadows.shadowOf(page).getWebViewClient();

        // the form as the web view loaded it, its address normalized
        client.onPageFinished(page, "https://grizzlies.example/rsvp/");
        // Finishing the form page itself records nothing.
        assertTrue(PreferenceHelper.loadEventsRSVP(browser).isEmpty());
        // Only the page that follows the sent form records event 5002.
        client.onPageFinished(page, "https://grizzlies.example/rsvp/thanks");
        assertEquals(Collections.singletonList("5002"), PreferenceHelper.loadEventsRSVP(browser));
    }

    @Test
    public void myInfoSavesAChangedNameAndTheMeHeaderShowsIt() throws Exception {
        // The Me header shows the first name upper-cased with the last initial, ANN L. before the
        // edit and ANNIE L. after it.
        String screens = FlowsTest.run("", signUp() + "click:Me;wait:2;click:edit_button;wait:1;type:first_name_value=Annie;click:Save", "ANNIE L.");

        assertTrue(screens, screens.contains("MyInfoActivity ==\n  ANN L.\n") && screens.contains("  First Name\n  Ann\n  Last Name\n  Lee\n"));
        assertTrue(screens, screens.contains("finished com.lanmefen.grizzlies.ui.share.my_info.MyInfoActivity") && screens.contains("reached ANNIE L."));
    }

    @Test
    @Config(qualifiers = "h891dp")
    public void myInfoSavesAnEmptyLastNameAndANewPhoneAndShowsThemWhenOpenedAgain() throws Exception {
        // The last name is cleared, the phone set, the form saved and then opened again.
        String screens = FlowsTest.run("", signUp() + "click:Me;wait:2;click:edit_button;wait:1;type:last_name_value=;"
                + "type:phone_value=9015550123;click:Save;wait:2;click:edit_button;wait:1", "First Name");

        // Saving with an empty last name still closes the form, and when it is opened again it
        // shows the first name and the new phone.
        assertTrue(screens, screens.contains("finished com.lanmefen.grizzlies.ui.share.my_info.MyInfoActivity"));
        assertTrue(screens, screens.substring(screens.lastIndexOf("MyInfoActivity ==")).contains("  First Name\n  Ann\n"));
        assertTrue(screens, screens.substring(screens.lastIndexOf("MyInfoActivity ==")).contains("  Phone\n  9015550123\n"));
    }

    @Test
    public void eachSettingsRowOpensItsScreen() throws Exception {
        String[] rows = {"Notifications", "Personalized App View", "Tutorials", "Sports Betting Odds", "Privacy Policy", "Terms and Conditions"};
        StringBuilder input = new StringBuilder(WITHOUT_ACCOUNT + SECOND_TEAM);
        // Each row is opened and left with back, and About then ends the run.
        for (String row : rows) input.append("click:").append(row).append(";wait:1;back;wait:1;");
        String screens = FlowsTest.run("grizzliesapp://settings", input + "click:About", "framework version");

        for (String row : rows) {
            // The text from the row's click up to the next wait step holds the first screen shown
            // after the click.
            String opened = screens.substring(screens.indexOf("input click:" + row));
            opened = opened.substring(opened.indexOf("==\n"), opened.indexOf("input wait"));
            // That screen must not be the settings list itself, where the Privacy Policy and Terms
            // rows stand together.
            assertFalse(row + ": " + opened, opened.contains("  Privacy Policy\n  Terms and Conditions\n"));
        }
        // Personalized App View lists the three apps.
        assertTrue(screens, screens.contains("  Grizzlies\n  FedExForum\n  Grind City\n"));
        assertTrue(screens, screens.contains("  Show sports betting odds in the app? You must be of legal age in your state.\n  Show Sports Betting Odds\n"));
        assertTrue(screens, screens.contains("reached framework version"));
    }

    @Test
    public void aSearchListsTheResultsMatchingTheWord() throws Exception {
        // The right button opens search, and typing hustle into the Search field filters the
        // results.
        String screens = FlowsTest.run("", WITHOUT_ACCOUNT + SECOND_TEAM + "click:right_button;type:Search=hustle", "Hustle Team Store");

        String results = screens.substring(screens.lastIndexOf("GrindCityActivity =="));
        // Each result shows its title and then its type, in this order: event, poi, news.
        assertTrue(results, results.contains("  Hustle Fan Fest\n  event\n  Hustle Team Store\n  poi\n  Hustle sign a two-way guard\n  news\n"));
        assertFalse(results, results.contains("Season Kickoff Brunch") || results.contains("Main Entrance"));
    }

    @Test
    public void todayShowsTheLiveShowAndTheArenaEventAndTheAppGoesOn() throws Exception {
        // Written before each run, since each run reads the content as it stands.
        liveShowAndArenaEventNow();
        String secondTeam = FlowsTest.run("", WITHOUT_ACCOUNT + SECOND_TEAM + "click:today_tab;wait:2;click:videos_tab", "Hustle film room: defense");
        // The reset rewrites every file from stubs/data, so the live times must be written again.
        freshDeviceAndOwnContent();
        liveShowAndArenaEventNow();
        // The arena's Events tab should show the open house as in progress.
        String arena = FlowsTest.run("", WITHOUT_ACCOUNT + "click:fedex_forum_app_check_layout;click:next_button_layout;click:skip_button;wait:2;"
                + "click:Events;wait:2", "Event in progress");

        assertTrue(secondTeam, secondTeam.contains("  Social\n  Livestream in progress\n") && secondTeam.contains("reached Hustle film room: defense"));
        assertTrue(arena, arena.contains("  Arena Open House\n  Event in progress\n") && arena.contains("reached Event in progress"));
    }

    @Test
    public void aStartWhileTheTicksRunLeavesTheNextTickASecondAway() {
        AtomicInteger ticks = new AtomicInteger();
        // The callback counts each tick the controller runs.
        EventDayUpdateController controller = new EventDayUpdateController(ticks::incrementAndGet);

        // After a start and an idle looper, one tick has run.
        controller.sendEmptyMessage(EventDayUpdateController.START_MESSAGE);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // the home screens' update asks for a start on every tick
        controller.sendEmptyMessage(EventDayUpdateController.START_MESSAGE);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // A second start while the ticks run adds no tick of its own: the count stays at one.
        assertEquals(1, ticks.get());

        // The next tick comes a full second after the first.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(2, ticks.get());
        // After a stop, five more seconds pass with no further tick.
        controller.sendEmptyMessage(EventDayUpdateController.STOP_MESSAGE);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, ticks.get());
    }
}
