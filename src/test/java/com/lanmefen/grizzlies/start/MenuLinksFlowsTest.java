/*
 * Runs scripted paths from the launcher through the club's, the arena's and the second team's
 * homes and menus, and checks each tapped entry by the activities, links and screen text that the
 * log records. Shared script pieces chain the onboarding steps. Tests that need edited content
 * take a copy under target and point the local servers at it, and DataCache statics are reset
 * where a prior run left data in memory. Each test starts on a fresh device and clears the content
 * property afterwards; several run two or three flows with a fresh device between them.
 */
package com.lanmefen.grizzlies.start;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanmefen.grizzlies.TestGrizzliesApplication;
import com.lanmefen.grizzlies.utils.DataCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** The club's and the arena's menus, home heroes, floating buttons and banners, each entry opened from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestGrizzliesApplication.class, shadows = ShadowFileImageDecoder.class)
public class MenuLinksFlowsTest {
    /**
     * Steps are separated by semicolons; this prefix ends with one so an app's script can follow
     * directly.
     */
    private static final String WITHOUT_ACCOUNT = "click:continue_without_account_button;";
    /**
     * Picks the club app during onboarding, then waits two seconds for its home. It ends without a
     * semicolon, so callers start the next piece with one.
     */
    private static final String THE_CLUB = "click:grizzlies_app_check_layout;click:next_button_layout;click:skip_button;wait:2";
    /**
     * The arena path ends by dismissing a dialog with OK once its home appears.
     */
    private static final String THE_ARENA = "click:fedex_forum_app_check_layout;click:next_button_layout;click:skip_button;wait:2;click:OK";
    /**
     * The second team's path has no skip step, unlike the other two.
     */
    private static final String THE_SECOND_TEAM = "click:grind_city_media_app_check_layout;click:next_button_layout;wait:2;click:OK";
    /**
     * Ends partway through a step, at the email field, so the caller appends the address and the
     * rest of the script.
     */
    private static final String SIGN_UP = "click:sign_up_button;type:requiredFirstName=Ann;type:requiredLastName=Lee;type:requiredPassword=Secret#123;"
            + "type:requiredVerifyPassword=Secret#123;type:requiredEmail=";

    @Before
    public void freshDevice() {
        // Also called between runs within a test, so each run begins from the launcher with no
        // stored state.
        new FlowsTest().freshDevice();
    }

    @After
    public void shippedContent() {
        // Tests that called ownContent leave the property set; clearing it returns the next test
        // to shipped content.
        System.clearProperty("localserver.data");
    }

    @Test
    public void theArenaTabsCellsOpenOrderingTheMapAndTheBoxOffice() throws Exception {
        // Photo cells are picked by position. back returns to the arena tab between them, and the
        // run ends once Main Concourse is shown.
        String screens = FlowsTest.run("", WITHOUT_ACCOUNT + THE_ARENA + ";click:Arena;wait:2;click:photo#1;wait:2;back;wait:1;"
                + "click:photo#4;wait:2;back;wait:1;click:photo#2", "Main Concourse");

        // One cell opens ordering with a food vendor's menu, another the ticket vendor's sign-in,
        // and the third a screen containing Main Concourse.
        assertTrue(screens, screens.contains("== com.alnovex.emvenue.mobileordering.activity.OrderingActivity ==\n  Beale Street Burgers\n"));
        assertTrue(screens, screens.contains("activity com.alnovex.emvenue.tickets.thirdparty.paciolan.EmvenueTpSigninActivity"));
        assertTrue(screens, screens.contains("reached Main Concourse"));
    }

    @Test
    public void theMoreMenusOpenAppScreensAndTheSdksCards() throws Exception {
        String club = FlowsTest.run("", WITHOUT_ACCOUNT + THE_CLUB + ";click:More;wait:2;click:Team Stats;wait:3;click:More;wait:2;click:About",
                "framework version");
        // The club run leaves state behind, so the arena run starts from a fresh device.
        freshDevice();
        String arena = FlowsTest.run("", WITHOUT_ACCOUNT + THE_ARENA + ";click:More;wait:2;click:Offers", "Welcome Offer");

        // Team Stats is reached through the teamStats link, and the stats page shows points per
        // game ranked third at 117.3.
        assertTrue(club, club.contains("dat=grizzliesapp://teamStats/") && club.contains("  PPG\n  3rd\n  117.3\n"));
        // The About screen shows the app name and the version line that ends the run.
        assertTrue(club, club.contains("== com.lanmefen.grizzlies.ui.share.more.settings.AboutActivity ==\n  Grizzlies\n  1.0 / framework version"));
        assertTrue(arena, arena.contains("== com.alnovex.cardsmanager.EmCardActivity ==\n  Welcome Offer\n"));
    }

    @Test
    public void theMeMenusOpenMyEventsAndSignedInTheWallet() throws Exception {
        String guest = FlowsTest.run("", WITHOUT_ACCOUNT + THE_ARENA + ";click:Me;wait:2;click:photo#1;wait:2;back;click:Me;wait:2;click:photo#3;"
                + "click:login_button;type:requiredEmail=fan@example.com;type:requiredPassword=Courtside1!;click:sign_in_button",
                "== com.alnovex.venuewallet.EcommerceWalletActivity ==");
        freshDevice();
        // nanoTime makes the sign-up address new on every run, so it never collides with an
        // account an earlier run created.
        String email = "fan" + System.nanoTime() + "@example.com";
        // the member holds the shipped stored-value card
        Path svCards = ownContent().resolve("wallet/svcards.json");
        // Replacing the shipped owner's address with the new one gives the newly signed-up member
        // the stored-value card.
        Files.write(svCards, new String(Files.readAllBytes(svCards)).replace("fan@example.com", email).getBytes());
        // Signs up with the new address and answers Yes, then picks the club before opening the
        // wallet from the Me menu.
        String member = FlowsTest.run("", SIGN_UP + email + ";click:continue_button;click:Yes;" + THE_CLUB
                + ";click:Me;wait:2;click:photo#2;wait:3;scrollto:Split payment", "Split payment");

        assertTrue(guest, guest.contains("== com.lanmefen.grizzlies.ui.share.events.MyEventsActivity ==\n  All Events\n  RSVP\n  JANUARY\n"));
        // The login screen starts after My Events, when the guest taps the wallet entry.
        assertTrue(guest, guest.lastIndexOf("activity com.lanmefen.grizzlies.ui.login.LoginSignUpActivity") > guest.indexOf("MyEventsActivity"));
        // signed in, the guest goes on to the entry tapped: My Wallet
        assertTrue(guest, guest.indexOf("reached == com.alnovex.venuewallet.EcommerceWalletActivity") > guest.indexOf("finished com.lanmefen.grizzlies.ui.login"));
        // The member reaches the wallet directly and can scroll to the split payment row.
        assertTrue(member, member.contains("reached Split payment") && member.contains("== com.alnovex.venuewallet.EcommerceWalletActivity =="));
    }

    @Test
    public void theHomesShowTheirHeroesFloatingButtonsAndAdBannersAndEachOpensItsLink() throws Exception {
        String club = FlowsTest.run("", WITHOUT_ACCOUNT + THE_CLUB + ";click:Meet the Roster", "F-C");
        freshDevice();
        String arena = FlowsTest.run("", WITHOUT_ACCOUNT + THE_ARENA + ";click:Menu;click:Directions;wait:2;back;click:top_banner;wait:2;back;"
                + "click:Find Your Way Around", "Main Concourse");
        freshDevice();
        String secondTeam = FlowsTest.run("", WITHOUT_ACCOUNT + THE_SECOND_TEAM + ";click:top_banner;wait:2;back;click:Meet the Voice of Grind City",
                "TalentCardsActivity ==\n  Pete Pranica");

        assertTrue(club, club.contains("dat=grizzliesapp://roster/") && club.contains("reached F-C"));
        assertTrue(arena, arena.contains("  Find Your Way Around\n") && arena.contains("  Directions\n  Order Food\n  Tickets\n  Menu\n"));
        assertTrue(arena, arena.contains("activity com.alnovex.emvenue.EmvenueTransportActivity"));
        assertTrue(arena, arena.contains("dat=grizzliesapp://weburl/") && arena.contains("reached Main Concourse"));
        assertTrue(secondTeam, secondTeam.contains("dat=grizzliesapp://weburl/") && secondTeam.contains("dat=grizzliesapp://talent/"));
        assertTrue(secondTeam, secondTeam.contains("TalentCardsActivity ==\n  Pete Pranica\n  Tap for info\n"));
    }

    @Test
    public void aPullOnTheArenaHomeKeepsOneSetOfFloatingButtons() throws Exception {
        // Pulls to refresh the arena home before opening the floating menu.
        String arena = FlowsTest.run("", WITHOUT_ACCOUNT + THE_ARENA + ";refresh:ptr_layout;wait:2;click:Menu", "Order Food");

        String last = arena.substring(arena.lastIndexOf("\n== "));
        // indexOf equal to lastIndexOf means Order Food occurs only once on the last screen, so
        // the refresh did not add a second set of buttons.
        assertTrue(arena, last.contains("  Directions\n  Order Food\n  Tickets\n  Menu\n") && last.indexOf("  Order Food\n") == last.lastIndexOf("  Order Food\n"));
    }

    @Test
    public void theCalendarFilterListsTheCategoriesAndKeepsTheEventsOfThePickedOne() throws Exception {
        Path data = ownContent();
        JsonObject events = JsonParser.parseString(new String(Files.readAllBytes(data.resolve("app/events.json")))).getAsJsonObject();
        // deepCopy leaves the original event untouched; the copy becomes a new event with id 7001,
        // its own evening slot on January 20, no tags and the Family category.
        JsonObject fair = events.getAsJsonArray("202").get(0).getAsJsonObject().deepCopy();
        fair.addProperty("eventId", 7001);
        fair.addProperty("eventTitle", "Family Fun Fair");
        fair.addProperty("eventStartDate", "2027-01-20 18:00:00.0");
        fair.addProperty("eventEndDate", "2027-01-20 21:00:00.0");
        fair.add("tags", JsonParser.parseString("[]"));
        fair.add("categories", JsonParser.parseString("[{\"name\":\"Family\",\"id\":12,\"categoryId\":12}]"));
        events.getAsJsonArray("202").add(fair);
        // Written back into the copy the servers answer from, which ownContent has just pointed
        // the property at.
        Files.write(data.resolve("app/events.json"), events.toString().getBytes());
        // the calendar and its categories an earlier run kept in memory go with the process it ran in
        DataCache.fedExCalendarEvents = null;
        DataCache.fedExCategoryList = null;

        // Switches the calendar to its list view, opens the filter, picks Family and applies it.
        String screens = FlowsTest.run("", WITHOUT_ACCOUNT + THE_ARENA + ";click:Calendar;wait:2;click:mode_list;wait:2;click:filter_button;"
                + "wait:1;click:Family;click:Apply;wait:2", "Family Fun Fair");

        // The filter dialog lists the categories found in the events, in this order, under its
        // Apply button.
        String dialog = "  [dialog]\n  Apply\n  Concerts\n  Family\n  Basketball\n";
        // Before the filter, the list holds the shipped concert and the added fair, each with its
        // formatted date.
        assertTrue(screens, screens.contains("  Winter Lights Concert\n  January 16, 2027 8:00 PM\n  Family Fun Fair\n  January 20, 2027 6:00 PM\n"));
        assertTrue(screens, screens.contains(dialog));
        // the calendar as it stands once the filter is applied: its last screen
        String picked = screens.substring(screens.lastIndexOf("== com.lanmefen.grizzlies.ui.fedex.FedExActivity =="));
        assertTrue(screens, picked.contains("  Family Fun Fair\n") && !picked.contains("Winter Lights Concert"));
    }

    @Test
    public void aDayTapOnTheArenaCalendarListsThatDaysEvents() throws Exception {
        Path data = ownContent();
        JsonObject events = JsonParser.parseString(new String(Files.readAllBytes(data.resolve("app/events.json")))).getAsJsonObject();
        JsonObject clinic = events.getAsJsonArray("202").get(0).getAsJsonObject();
        // Tomorrow at 18:00, so the event falls on the day the script taps by its day-of-month
        // number.
        java.time.LocalDateTime tomorrow = java.time.LocalDate.now().plusDays(1).atTime(18, 0);
        clinic.addProperty("eventTitle", "Holiday Hoops Clinic");
        // Written in the venue's date format, e.g. 2027-01-21 18:00:00.0.
        clinic.addProperty("eventStartDate", tomorrow.format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.0")));
        Files.write(data.resolve("app/events.json"), events.toString().getBytes());

        String screens = FlowsTest.run("", WITHOUT_ACCOUNT + THE_ARENA + ";click:Calendar;wait:2;click:" + tomorrow.getDayOfMonth(), "Holiday Hoops Clinic");

        // the day list is read after the tap
        String day = screens.substring(screens.indexOf("input click:" + tomorrow.getDayOfMonth()));
        assertTrue(screens, day.contains("  Holiday Hoops Clinic\n") && day.contains("reached Holiday Hoops Clinic"));
    }

    @Test
    public void theWalletsMyTicketsLinkIsAnsweredByTheAppAndOpensTheTicketVendor() throws Exception {
        // The first run takes the app past onboarding on the club; the second opens the wallet's
        // ticket link on the state that run left.
        FlowsTest.run("", WITHOUT_ACCOUNT + THE_CLUB, "Meet the Roster");
        // The local emkit-key scheme is answered by the app's DeepLinkActivity, which then opens
        // the ticket vendor's SDK activity.
        String screens = FlowsTest.run("emvenuelocal-emkit-key://ticketmaster", "", "== com.alnovex.emvenue.tm.modern.TMSDKActivity ==");

        assertTrue(screens, screens.contains("start com.lanmefen.grizzlies.deeplink.DeepLinkActivity"));
        assertTrue(screens, screens.contains("reached == com.alnovex.emvenue.tm.modern.TMSDKActivity"));
    }

    /** A copy of the shipped content that the local servers answer from for this test. */
    private static Path ownContent() throws Exception {
        // The copy lives under target/menu-links-data, and the property makes the local servers
        // read from it for the rest of the test.
        Path to = FlowsTest.content(Paths.get("target/menu-links-data"));
        System.setProperty("localserver.data", to.toString());
        return to;
    }
}
