/*
 * Holds the harness shared by every flow test, together with the app's own end-to-end flows.
 * freshDevice resets the SDK, static caches, saved preferences, the venue database and location
 * permissions, so each run behaves like a first launch. run hands a link, an input script, a stop
 * text and a time limit to AppStarter through system properties, then returns the text it wrote to
 * a temporary file. content builds a writable data folder from stubs/data plus overlays, for the
 * local servers to serve. Tests chain run calls, call freshDevice between them when the second
 * must start from scratch, and assert on substrings and their relative positions in the dump.
 */
package com.lanmefen.grizzlies.start;

import static org.junit.Assert.assertTrue;

import com.alnovex.emkitmanager.EmkitTestSupport;
import com.lanmefen.grizzlies.GrizzliesApplication;
import com.lanmefen.grizzlies.TestGrizzliesApplication;
import com.lanmefen.grizzlies.model.IdentityUserObjectLocal;
import com.lanmefen.grizzlies.ui.fedex.FedExActivity;
import com.lanmefen.grizzlies.ui.grindCity.GrindCityActivity;
import com.lanmefen.grizzlies.ui.grizzlies.GrizzliesActivity;
import com.lanmefen.grizzlies.utils.DataCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/** The app's own flows, each started from the launcher (or a link) by the starter on the input a person gives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestGrizzliesApplication.class, shadows = ShadowFileImageDecoder.class)
public class FlowsTest {
    /**
     * Each screen in a dump opens with its activity class between == markers; tests use these
     * headers to find where a screen begins.
     */
    private static final String LOGIN = "== com.lanmefen.grizzlies.ui.login.LoginSignUpActivity ==";
    private static final String CLUB = "== com.lanmefen.grizzlies.ui.grizzlies.GrizzliesActivity ==";
    private static final String WITHOUT_ACCOUNT = "click:continue_without_account_button;";
    /**
     * THE_CLUB has no trailing semicolon, so callers that add steps after it start with ";", as in
     * ";wait:2".
     */
    private static final String THE_CLUB = "click:grizzlies_app_check_layout;click:next_button_layout;click:skip_button";

    /**
     * Public and tied to no instance fields, so the other flow test classes call it on a new
     * instance; tests here also call it between two runs.
     */
    @Before
    public void freshDevice() {
        // a fresh SDK and its servers; what the app keeps in memory goes with the process it ran in
        EmkitTestSupport.start();
        // as the application's onCreate does in a new process; a late answer to the last run then finds the facade set up
        com.alnovex.emkitmanager.EmkitMaster.getInstance(RuntimeEnvironment.getApplication());
        // Static fields outlive a run inside the same test process, so each one the app reads at
        // start is set back by hand.
        GrizzliesApplication.setCurrentOpenApp(-1);
        DataCache.isUserLoggedIn = false;
        DataCache.identityUserObjectLocal = new IdentityUserObjectLocal();
        GrizzliesActivity.isActivityCreated = false;
        FedExActivity.isActivityCreated = false;
        GrindCityActivity.isActivityCreated = false;
        DataCache.grizzliesHomeHeroCarouselNonGameDay = null;
        DataCache.fedExHomeEvents = null;
        DataCache.fedExCalendarEvents = null;
        com.lanmefen.grizzlies.network.VolleyNetworkProcessor.mCache = null;
        // a device where the app has not run yet: no settings kept, no permission given
        android.app.Application app = RuntimeEnvironment.getApplication();
        // list() returns null when the folder does not exist yet, for example before anything was
        // ever saved; that case becomes an empty array.
        String[] kept = new File(app.getApplicationInfo().dataDir, "shared_prefs").list();
        for (String name : kept == null ? new String[0] : kept) {
            // The file name minus ".xml" is the preferences name. commit writes synchronously, so
            // the clearing is finished before the next run starts.
            app.getSharedPreferences(name.replace(".xml", ""), android.content.Context.MODE_PRIVATE).edit().clear().commit();
        }
        // nor the venue's menus, in memory or in the offline copy, nor the talents' videos
        app.deleteDatabase(com.alnovex.emvenue.utils.EmVenueExtDBHelper.DATABASE_NAME);
        // Both fields are private statics, reached by reflection: the menu map is emptied in place
        // and the other field set to null.
        try {
            java.lang.reflect.Field menus = com.lanmefen.grizzlies.core.VenueManager.class.getDeclaredField("venueMenuMap");
            menus.setAccessible(true);
            ((java.util.Map<?, ?>) menus.get(null)).clear();
            java.lang.reflect.Field videos = com.lanmefen.grizzlies.core.CoreConfig.class.getDeclaredField("sManager");
            videos.setAccessible(true);
            videos.set(null, null);
        } catch (ReflectiveOperationException noField) {
            // If a field is missing the reset cannot happen, so the test fails at once instead of
            // running on stale state.
            throw new IllegalStateException(noField);
        }
        // Denied up front so every run begins without location access; the first-launch test then
        // checks that its run grants it.
        Shadows.shadowOf(app).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    /** Runs the starter on the input until the screen shows the text; what it wrote. */
    static String run(String link, String input, String until) throws Exception {
        // Defaults the limit to 40 seconds.
        return run(link, input, until, 40);
    }

    /** The same, for at most that many seconds. */
    static String run(String link, String input, String until, int seconds) throws Exception {
        // A new temp file per call, so the dumps of successive runs never mix.
        File out = File.createTempFile("screens", ".txt");
        // AppStarter takes no arguments and reads these properties. Clearing them in finally, even
        // when start throws, keeps one run's script from leaking into the next.
        System.setProperty("start.out", out.getPath());
        System.setProperty("start.link", link);
        System.setProperty("start.input", input);
        System.setProperty("start.until", until);
        System.setProperty("start.seconds", String.valueOf(seconds));
        try {
            new AppStarter().start();
        } finally {
            for (String key : new String[]{"start.out", "start.link", "start.input", "start.until", "start.seconds"}) {
                System.clearProperty(key);
            }
        }
        // Read only after start returns. The text is echoed to the test log and returned for the
        // assertions.
        String screens = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
        System.out.println(screens);
        return screens;
    }

    /** The shipped data copied to the folder, with each overlay folder's files laid over it; the folder. */
    public static Path content(Path to, String... overlays) throws java.io.IOException {
        // stubs/data comes first and the overlays follow in the order given, so a later folder's
        // file replaces an earlier one at the same relative path. All paths resolve against the
        // working directory.
        for (String folder : Stream.concat(Stream.of("stubs/data"), Stream.of(overlays)).toArray(String[]::new)) {
            Path from = Paths.get(folder);
            try (Stream<Path> files = Files.walk(from)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    // Files.walk lists a folder before its contents, so createDirectories always
                    // runs before files are copied into it. The walk root relativizes to "", which
                    // resolves to the target itself.
                    Path target = to.resolve(from.relativize(file).toString());
                    if (Files.isDirectory(file)) Files.createDirectories(target);
                    else Files.copy(file, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        return to;
    }

    @Test
    public void firstLaunchAsksForLocationThenOpensLoginAndWithoutAnAccountTheClubHome() throws Exception {
        String screens = run("", WITHOUT_ACCOUNT + THE_CLUB,
                "Schedule");

        assertTrue(screens, screens.contains("granted [android.permission.ACCESS_FINE_LOCATION"));
        // LOGIN must be found past the start of the dump and the club header after it, so the
        // login screen came before the home.
        assertTrue(screens, screens.indexOf(LOGIN) > 0 && screens.indexOf(CLUB) > screens.indexOf(LOGIN));
        assertTrue(screens, screens.contains("reached Schedule"));
        // the login screen's dialogs went with it
        assertTrue(screens, !screens.substring(screens.indexOf(CLUB)).contains("[dialog]"));
    }

    @Test
    public void theFirstChoiceOpensTheArenaOrTheSecondTeam() throws Exception {
        // The arena run stops on an event title from the arena data; the second-team run stops on
        // its activity header.
        String arena = run("", WITHOUT_ACCOUNT + "click:fedex_forum_app_check_layout;click:next_button_layout;click:skip_button",
                "Winter Lights Concert");
        freshDevice();
        String secondTeam = run("", WITHOUT_ACCOUNT + "click:grind_city_media_app_check_layout;click:next_button_layout",
                "== com.lanmefen.grizzlies.ui.grindCity.GrindCityActivity ==");

        assertTrue(arena, arena.contains("reached Winter Lights Concert") && arena.contains("== com.lanmefen.grizzlies.ui.fedex.FedExActivity =="));
        assertTrue(secondTeam, secondTeam.contains("reached == com.lanmefen.grizzlies.ui.grindCity.GrindCityActivity"));
    }

    @Test
    public void aNewEmailSignsUpAndThenSignsIn() throws Exception {
        // nanoTime makes the address new on every run, so sign-up always meets an unused email.
        String email = "fan" + System.nanoTime() + "@example.com";
        String signUp = run("", "click:sign_up_button;type:requiredFirstName=Ann;type:requiredLastName=Lee;type:requiredEmail=" + email
                + ";type:requiredPassword=Secret#123;type:requiredVerifyPassword=Secret#123;click:continue_button;click:Yes;" + THE_CLUB,
                CLUB);
        // The reset clears kept preferences and the login flag, so the second run starts logged
        // out and must sign in with the account just made.
        freshDevice();
        String signIn = run("", "click:login_button;type:requiredEmail=" + email + ";type:requiredPassword=Secret#123;click:sign_in_button;"
                + THE_CLUB, CLUB);

        assertTrue(signUp, signUp.contains("reached " + CLUB));
        assertTrue(signIn, signIn.contains("reached " + CLUB));
        // each field shows its hint and each button its word
        assertTrue(signUp, signUp.contains("  [First Name]\n  [Last Name]\n  [Email]\n  [Password]\n  [Verify Password]\n  Sign Up\n  Back\n"));
        assertTrue(signIn, signIn.contains("  [Email]\n  [Password]\n  Sign In\n  Forgot Password?\n"));
    }

    @Test
    public void afterSignUpPayAndManageShowsTheMembersOwnStoredValueCard() throws Exception {
        String email = "fan" + System.nanoTime() + "@example.com";
        // A fresh temp folder per run. The card file written next replaces the shipped one,
        // because content copies first.
        Path data = content(Files.createTempDirectory("own"));
        // the new member holds one stored-value card, another member the other
        Files.write(data.resolve("wallet/svcards.json"), ("[{\"id\":\"sv-7\",\"name\":\"Grizzlies Cash\",\"shortDescription\":\"Ann's Grizzlies Cash\","
                + "\"balance\":\"20.00\",\"type\":\"1\",\"member\":\"" + email + "\"},{\"id\":\"sv-1\",\"name\":\"Grizzlies Cash\","
                + "\"shortDescription\":\"Demo's Grizzlies Cash\",\"balance\":\"50.00\",\"type\":\"1\",\"member\":\"fan@example.com\"}]").getBytes());
        // This class has no @After, so the finally block below clears the property itself.
        System.setProperty("localserver.data", data.toString());
        try {
            run("", "click:sign_up_button;type:requiredFirstName=Ann;type:requiredLastName=Lee;type:requiredEmail=" + email
                    + ";type:requiredPassword=Secret#123;type:requiredVerifyPassword=Secret#123;click:continue_button;click:Yes;" + THE_CLUB, CLUB);
            // No reset between the runs, so the new member stays signed in and the link opens
            // their wallet directly.
            String pay = run("emvenuelocal-emkit-key://vzpay?view=app&launch=PAY", "", "Ann's Grizzlies Cash");

            // Only the card whose member field matches the signed-up email may show; the other
            // member's card must be absent.
            assertTrue(pay, pay.contains("EcommerceMainActivity ==\n  My Wallet\n  Ann's Grizzlies Cash\n") && !pay.contains("Demo's"));
        } finally {
            System.clearProperty("localserver.data");
        }
    }

    @Test
    public void aDeepLinkOpensThePlayerProfile() throws Exception {
        // No reset follows, so the next run's link reaches an app that is already running.
        run("", WITHOUT_ACCOUNT + THE_CLUB, CLUB);
        // the app still runs: the link goes through its main screen to the player's card
        String screens = run("grizzliesapp://player/1", "", "Jaren Jackson Jr.");

        assertTrue(screens, screens.contains("start com.lanmefen.grizzlies.deeplink.DeepLinkActivity"));
        assertTrue(screens, screens.contains("reached Jaren Jackson Jr.")
                && screens.contains("== com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.PlayerCardsActivity =="));
    }

    @Test
    public void theClubTabsShowTheScheduleAndTheRosterTheServersHold() throws Exception {
        // THE_CLUB lacks a trailing semicolon, hence the leading ";" before wait.
        String screens = run("", WITHOUT_ACCOUNT + THE_CLUB + ";wait:2;click:Schedule;wait:2;click:Team", "F-C");

        assertTrue(screens, screens.contains("  JANUARY\n  Add to Calendar\n  Calendar\n  List\n"));
        assertTrue(screens, screens.contains("  13\n  F-C\n") && screens.contains("  Roster\n  Player Stats\n  Team Stats\n  Standings\n  Players\n  Coaches\n"));
    }

    @Test
    public void settingsListTheirOptionsAndLoggingOutGoesBackToLogin() throws Exception {
        String email = "fan" + System.nanoTime() + "@example.com";
        run("", "click:sign_up_button;type:requiredFirstName=Ann;type:requiredLastName=Lee;type:requiredEmail=" + email
                + ";type:requiredPassword=Secret#123;type:requiredVerifyPassword=Secret#123;click:continue_button;click:Yes;" + THE_CLUB,
                CLUB);
        // The stop text is the login header, so the run ends once logging out lands there.
        String screens = run("grizzliesapp://settings", "click:Log Out;click:Log Out", LOGIN);

        assertTrue(screens, screens.contains("== com.lanmefen.grizzlies.ui.share.SettingsActivity ==") && screens.contains("  Notifications\n"));
        assertTrue(screens, screens.contains("reached " + LOGIN));
    }

    @Test
    public void eachPushMessageOpensItsOwnDeepLink() throws Exception {
        // Push fields are percent-encoded, with %3A%2F%2F standing for "://" and %20 for a space;
        // each push is followed by a notification tap.
        String screens = run("", WITHOUT_ACCOUNT + THE_CLUB + ";wait:3;"
                + "push:type=player&title=Jaren&message=New%20card&link=grizzliesapp%3A%2F%2Fplayer%2F1;notification;wait:3;"
                + "push:type=settings&title=Alerts&message=New%20options&link=grizzliesapp%3A%2F%2Fsettings;notification;wait:3;"
                + "push:type=roster&title=Roster&message=New%20signing&link=grizzliesapp%3A%2F%2Froster;notification",
                "Roster");

        // the manager lists them by their random ids: each tap opens the newest's own link, in the order they came
        int card = screens.indexOf("== com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.PlayerCardsActivity ==");
        int settings = screens.indexOf("== com.lanmefen.grizzlies.ui.share.SettingsActivity ==");
        // Order in the dump proves the taps opened the player card first, then settings; the
        // roster run comes after both.
        assertTrue(screens, screens.contains("activity com.lanmefen.grizzlies.deeplink.DeepLinkActivity") && card > 0 && settings > card);
        assertTrue(screens, screens.indexOf("reached Roster") > settings);
    }

    @Test
    public void theAppSwitcherOpensTheSecondTeamTheArenaAndTheClub() throws Exception {
        // Ends with "click:", so every use is followed by the id of a switcher item.
        String switchTo = ";wait:2;click:toolbarImageLeft;wait:1;click:";
        // The assertions expect these three taps to open the second team, then the arena, then the
        // club again, in that order.
        String screens = run("", WITHOUT_ACCOUNT + THE_CLUB + switchTo + "top_item" + switchTo + "top_item" + switchTo + "middle_item", CLUB);

        int secondTeam = screens.indexOf("activity com.lanmefen.grizzlies.ui.grindCity.GrindCityActivity");
        int arena = screens.indexOf("activity com.lanmefen.grizzlies.ui.fedex.FedExActivity");
        // The switcher dialog must follow the club's title, and each switch must come after the
        // one before it.
        assertTrue(screens, screens.indexOf("  Grizzlies\n  [dialog]") > 0 && secondTeam > 0 && arena > secondTeam);
        assertTrue(screens, screens.indexOf("reached " + CLUB) > arena);
    }

    @Test
    public void aTapOnARowOpensItsCardTheSecondTeamsTalentAndTheClubsPlayer() throws Exception {
        String talent = run("", WITHOUT_ACCOUNT + "click:grind_city_media_app_check_layout;click:next_button_layout;wait:2;click:Talent;wait:2;click:Pete Pranica",
                "TalentCardsActivity ==\n  Pete Pranica");
        freshDevice();
        // The roster run ends on a college line that shows only after "Tap for stats" turns the
        // player card.
        String player = run("", WITHOUT_ACCOUNT + THE_CLUB + ";wait:2;click:Team;wait:2;click:Ja Morant;wait:2;click:Tap for stats",
                "Murray State");

        assertTrue(talent, talent.contains("== com.lanmefen.grizzlies.ui.grindCity.talent.TalentCardsActivity ==\n  Pete Pranica\n  Tap for info\n"));
        assertTrue(player, player.contains("PlayerCardsActivity ==\n  12\n  Ja Morant\n  G\n  Tap for stats\n"));
        assertTrue(player, player.contains("  #12  G    |    Ja Morant\n  Murray State") && player.contains("  Bio\n  News\n  Tap to return\n"));
    }

    @Test
    public void theArenaCalendarListOpensAnEventAndTheSecondTeamListsItsArticles() throws Exception {
        // Opens the arena via its own first choice, switches the calendar to its list, and opens
        // an event, which uses the club's media detail screen.
        String event = run("", WITHOUT_ACCOUNT + "click:fedex_forum_app_check_layout;click:next_button_layout;click:skip_button;wait:2;click:Calendar;wait:2;"
                + "click:mode_list;wait:2;click:Winter Lights Concert", "== com.lanmefen.grizzlies.ui.grizzlies.news.details.MediaDetailActivity ==");
        freshDevice();
        String articles = run("", WITHOUT_ACCOUNT + "click:grind_city_media_app_check_layout;click:next_button_layout;wait:2;click:articles_tab",
                "Community day at the arena");

        assertTrue(event, event.contains("reached == com.lanmefen.grizzlies.ui.grizzlies.news.details.MediaDetailActivity")
                && event.contains("MediaDetailActivity ==\n  Winter Lights Concert\n"));
        assertTrue(articles, articles.contains("reached Community day at the arena"));
    }
}
