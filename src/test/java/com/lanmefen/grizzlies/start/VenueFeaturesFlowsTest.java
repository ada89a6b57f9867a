/*
 * Walks venue features reached through the arena's More menu: food ordering and payment, in-seat
 * ordering, a ticket purchase link, directions, the ticket account with transfers, and the wallet.
 * Before every test the device is reset and a fresh temp copy of content is made; all its
 * stored-value cards are rewritten to belong to this instance's member, and localserver.data
 * points at the copy until the After method clears it. Scripts combine SIGN_UP (with the member's
 * email spliced in by signedUp) and ARENA_MORE, and run with a 90-second limit. Each test then
 * searches the transcript, often only the slice after a screen's last appearance.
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

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The venue features, each reached from the launcher through the arena's More menu, on the servers' data with this test's own
 * content laid over it (src/test/resources/venuedata: the menu entries that link to the features, and the features' data).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestGrizzliesApplication.class, shadows = {ShadowFileImageDecoder.class, ShadowRealNumberPicker.class})
public class VenueFeaturesFlowsTest {
    // Sign-up without an email: the address belongs to each instance and this is a constant, so
    // signedUp splices it in.
    private static final String SIGN_UP = "click:sign_up_button;type:requiredFirstName=Ann;type:requiredLastName=Lee;"
            + "type:requiredPassword=Secret#123;type:requiredVerifyPassword=Secret#123;click:continue_button;click:Yes;";
    // Chooses the arena app, passes onboarding and opens item5, which the tests use as the More
    // menu. Its trailing separator lets feature steps follow directly.
    private static final String ARENA_MORE = "click:fedex_forum_app_check_layout;click:next_button_layout;click:skip_button;wait:2;click:item5;wait:2;";

    /** The member this test signs up, who holds the content's stored-value cards. */
    private final String member = "fan" + System.nanoTime() + "@example.com";

    @Before
    public void freshDeviceAndOwnContent() throws Exception {
        // The reset comes first, then a new temp copy, so file edits from an earlier test are
        // gone.
        new FlowsTest().freshDevice();
        Path data = FlowsTest.content(Files.createTempDirectory("venuedata"), "src/test/resources/venuedata");
        Path svCards = data.resolve("wallet/svcards.json");
        com.google.gson.JsonArray cards = com.google.gson.JsonParser.parseString(new String(Files.readAllBytes(svCards))).getAsJsonArray();
        // Gson's addProperty replaces any member value the copied file had, so every card belongs
        // to this test's user.
        cards.forEach(card -> card.getAsJsonObject().addProperty("member", member));
        Files.write(svCards, cards.toString().getBytes());
        // Set only after the cards file is written, so the first run already reads the edited
        // copy.
        System.setProperty("localserver.data", data.toString());
    }

    @After
    public void serversBackOnTheirData() {
        // Cleared after every test, so other tests run on the shipped data again.
        System.clearProperty("localserver.data");
    }

    /** Runs the starter as the flows do, for at most 90 seconds. */
    private static String run(String link, String input, String until) throws Exception {
        return FlowsTest.run(link, input, until, 90);
    }

    private String signedUp() {
        return SIGN_UP.replace("type:requiredPassword", "type:requiredEmail=" + member + ";type:requiredPassword");
    }

    @Test
    public void aVendorsTwoItemsAreOrderedADeclinedCardIsRefusedAndStoredValuePaysTheOrderIntoTheHistory() throws Exception {
        // Adds a burger, then a lemonade with its count raised by the plus tap before Add to Cart.
        // It tries the card that is declined, dismisses the error with OK, pays with stored value,
        // then backs out to My Orders and waits for the order's status.
        String screens = run("", signedUp() + ARENA_MORE + "click:Order Food;wait:2;click:Beale Street Burgers;wait:2;click:Classic Burger;"
                + "click:Add to Cart;wait:2;click:Drinks;click:Lemonade;click:order_menu_detail_image_plus;click:Add to Cart;wait:2;"
                + "click:order_menu_view_cart_button;wait:2;click:Select Payment;scrollto:Visa;click:Visa;slide:sliderButton;wait:2;"
                + "click:OK;click:Select Payment;scrollto:Grizzlies Cash;click:Grizzlies Cash;slide:sliderButton;wait:2;"
                + "scroll:order_details_recycler;back;wait:2;click:My Orders",
                "Pending");

        // Slicing from the last Add More checks only the final cart, not its earlier states.
        String cart = screens.substring(screens.lastIndexOf("Add More"));
        assertTrue(screens, cart.contains("  Classic Burger\n  $9.50\n  2\n  Lemonade\n") && cart.contains("  $17.50\n"));
        assertTrue(screens, screens.contains("  Error\n  Card declined\n"));
        // the confirmation's payment row: the stored value's name and what it paid
        assertTrue(screens, screens.contains("  Grizzlies Cash\n  -$17.50\n"));
        // the card's and the confirmation's buttons show their words
        assertTrue(screens, screens.contains("  Cancel\n  Save\n  Delete\n") && screens.contains("  Enter tip\n  Pay\n  Change\n"));
        // Starts at the last order history screen. The order number varies, so only its prefix is
        // matched, along with the $17.50 total and Pending state.
        String history = screens.substring(screens.lastIndexOf("OrderHistoryActivity =="));
        assertTrue(history, history.contains("  Beale Street Burgers\n  Order #ORDER-") && history.contains("  $17.50\n  Pending\n"));
    }

    @Test
    public void aStoredValueCardWhoseExpiryIsMonthAndYearShowsItOnThePaySheet() throws Exception {
        // Reads the property the Before method set, so the edit goes into this test's copy.
        Path svCards = Path.of(System.getProperty("localserver.data"), "wallet/svcards.json");
        // replace hits every balance field, so every card gets expiryDate 12/2030. The pay sheet
        // is expected to show it shortened to 12/30 beside the $50.00 balance.
        Files.write(svCards, new String(Files.readAllBytes(svCards)).replace("\"balance\":", "\"expiryDate\":\"12/2030\",\"balance\":").getBytes());
        String screens = run("", signedUp() + ARENA_MORE + "click:Order Food;wait:2;click:Beale Street Burgers;wait:2;click:Classic Burger;"
                + "click:Add to Cart;wait:2;click:order_menu_view_cart_button;wait:2;click:Select Payment;scrollto:Grizzlies Cash;click:Grizzlies Cash",
                "Exp 12/30 | $50.00");

        assertTrue(screens, screens.contains("Exp 12/30 | $50.00\n"));
    }

    @Test
    public void inSeatOrderingPicksASeatAndContinuesToTheVendorsOfItsSection() throws Exception {
        // Runs as a guest. The section sorter opens a picker dialog, Done takes the values shown,
        // and Continue goes on to the vendors.
        String screens = run("", "click:continue_without_account_button;" + ARENA_MORE + "click:In-Seat Ordering;wait:2;"
                + "click:sort_section_layout;click:Done;click:Continue", "Beale Street Burgers");

        // The pickers show 101, A and 4 because ShadowRealNumberPicker, listed in this class's
        // shadows, leaves NumberPicker's own code to run. The chosen seat then reads 101, A, 4.
        assertTrue(screens, screens.contains("  [dialog]\n  101\n  A\n  4\n  Cancel\n  Done\n"));
        assertTrue(screens, screens.contains("  Select your seat\n  101, A, 4\n  Continue\n"));
        // section 101's vendors: the one serving it, not the one serving only 102
        String vendors = screens.substring(screens.lastIndexOf("== com.alnovex.emvenue.mobileordering.activity.OrderingActivity =="));
        assertTrue(vendors, vendors.contains("  Beale Street Burgers\n") && !vendors.contains("Riverside Drinks"));
    }

    @Test
    public void aGuestsSelectPaymentShowsTheTenantsSignInEntriesAndAPrimaryEntryOpensItsSignInPage() throws Exception {
        // The guest never signs in, so Select Payment offers the tenant's sign-in entries. Tapping
        // the primary entry must open the web sign-in screen, which is also what the run waits
        // for.
        String screens = run("", "click:continue_without_account_button;" + ARENA_MORE + "click:Order Food;wait:2;click:Beale Street Burgers;"
                + "wait:2;click:Classic Burger;click:Add to Cart;wait:2;click:order_menu_view_cart_button;wait:2;click:Select Payment;"
                + "scrollto:Sign in with email;click:primary_external_signin_img", "== com.alnovex.emvenue.TMWebViewActivity ==");

        // the tenant config's primary and secondary entries (their copy, the secondary menu's email entry)
        assertTrue(screens, screens.contains("ExternalSigninActivity ==\n  Sign in with your Grizzlies ticket account\n"
                + "  Sign in with email\n  Or sign in another way\n"));
        assertTrue(screens, screens.contains("reached == com.alnovex.emvenue.TMWebViewActivity =="));
    }

    @Test
    public void aTicketLinkShowsTheEventsTitleAndDateAndReachesCheckoutAndAnUnknownEventGoesWrong() throws Exception {
        // Starts on the club app rather than the arena, so ARENA_MORE is not used. The deep link
        // opens the purchase screen, and weblink follows the checkout link for the same event
        // code.
        String club = "click:continue_without_account_button;click:grizzlies_app_check_layout;click:next_button_layout;click:skip_button;";
        String known = run("grizzliesapp://buy/event/G5vOwn0001?camefrom=grizzliesapp&type=ticket", club
                + "wait:2;weblink:https://www1.dranotix.com/checkout/order?event=G5vOwn0001", "== com.dranotix.purchase.CheckoutActivity ==");
        // The Before method runs only once per test, so reset and content copy are redone by hand
        // here. The member is unchanged because it is a field.
        freshDeviceAndOwnContent();
        // An event code the content lacks must end on the error text and never show the known
        // event's title.
        String unknown = run("grizzliesapp://buy/event/G5vNone999?camefrom=grizzliesapp&type=ticket", club, "Something went wrong");

        assertTrue(known, known.contains("PurchaseActivity ==\n  Grizzlies vs Lakers\n  Wed, Feb 3, 7:30PM - Riverside Pavilion\n"));
        assertTrue(known, known.contains("reached == com.dranotix.purchase.CheckoutActivity =="));
        assertTrue(unknown, unknown.contains("  Something went wrong. Please try again later.\n") && !unknown.contains("Grizzlies vs Lakers"));
    }

    @Test
    public void gettingHereListsTheWaysAndNavigatesToTheEventsVenue() throws Exception {
        // The transport screen lists its options in this order. The navigation link carries the
        // venue's coordinates, which differ from those ServerContentFlowsTest checks for the
        // arena's Directions button.
        String screens = run("", "click:continue_without_account_button;" + ARENA_MORE + "click:Getting Here;click:Waze;wait:1", "Lyft");

        assertTrue(screens, screens.contains("EmvenueTransportActivity ==\n  Close\n  Maps\n  Waze\n  Uber\n  Lyft\n"));
        assertTrue(screens, screens.contains("waze://?ll=35.1495,-90.0577&navigate=yes"));
    }

    @Test
    public void theTicketAccountRefusesAWrongPasswordThenListsMyTicketsTransfersASeatAndAcceptsAReceivedTransfer() throws Exception {
        // A wrong password first shows the failure, dismissed with OK, then the right one signs
        // in. Next the received transfer is accepted and the list refreshed, two seats are added
        // to a transfer and sent, and My Transfers finally opens the sent transfer.
        String screens = run("", signedUp() + ARENA_MORE + "click:Season Tickets;type:First name=Ann;type:Last name=Lee;type:Email=ann@example.com;"
                + "type:Password=Wrong1!;click:Sign In;wait:2;click:OK;type:Password=Courtside1!;click:Sign In;scrollto:My Transfers;back;"
                + "click:Received Tickets;click:emvenue_tp_tf_exp_arrow;click:Accept;click:Feb;refresh:swipe_to_refresh;scrollto:Grizzlies vs Jazz;click:Jan;wait:1;click:Dec;wait:1;"
                + "click:Grizzlies vs Nuggets;wait:1;click:Add to Transfer;click:Sec 112 Row C Seat 8;click:Add to Transfer;wait:1;click:Transfer Cart;"
                + "type:emvenue_tp_firstname=Desmond;type:emvenue_tp_lastname=Bane;type:emvenue_tp_transfer_email=friend@example.com;"
                + "click:Complete Transfer;wait:2;click:Dec;click:Grizzlies vs Nuggets;scrollto:1 ticket;back;click:my_transfer_lbl;click:Grizzlies vs Nuggets", "Grizzlies vs Nuggets - ");

        assertTrue(screens, screens.contains("  [First name]\n  [Last name]\n  [Email]\n  [Password]\n  Sign In\n"));
        assertTrue(screens, screens.contains("  User SignIn Failure. Please try again later.\n"));
        assertTrue(screens, screens.contains("  Grizzlies vs Kings\n") && screens.contains("  Grizzlies vs Nuggets\n"));
        assertTrue(screens, screens.contains("  My Tickets\n  Tickets\n  My Transfers\n"));
        // Two tickets are listed before the transfer, and the seat added is shown ticked with the
        // recipient's names and email.
        assertTrue(screens, screens.contains("  2 tickets\n") && screens.contains("  Sec 112 Row C Seat 8 ✓\n  Desmond\n  Bane\n  friend@example.com\n"));
        // Slicing from the last scan screen checks the counts after the transfer, when the event
        // holds 1 ticket.
        String after = screens.substring(screens.lastIndexOf("EmvenueTpMyTicketsScanActivity =="));
        assertTrue(after, after.contains("  B-7001\n  Grizzlies vs Nuggets\n") && after.contains("  1 ticket\n"));
        // the link of the transfer sent to the patron (the menu's Received Tickets) shows it; accepted, its tickets are the patron's
        // (the tickets screen first shows the list it held; a pull to refresh lays out the chosen month once the new list is in)
        assertTrue(screens, screens.contains("EmvenueTpTransferActivity ==\n  Grizzlies vs Jazz / Sent by Jaren Jackson\n  Accept\n  Decline\n"));
        assertTrue(screens, screens.contains("  Grizzlies vs Jazz / Sent by Jaren Jackson\n  Grizzlies vs Jazz / Wed, Feb 10 7:00 PM\n"));
        // indexOf finds the first mark of each input. If either input was never logged, indexOf
        // returns -1 and substring throws rather than failing the assertion.
        String accepted = screens.substring(screens.indexOf("input click:Accept"), screens.indexOf("input click:Jan"));
        assertTrue(accepted, accepted.contains("EmvenueTpTicketsActivity ==") && accepted.contains("  Grizzlies vs Jazz\n"));
        // My Transfers lists the transfer sent; opened, it shows its ticket
        String sent = screens.substring(screens.lastIndexOf("input click:my_transfer_lbl"));
        assertTrue(sent, sent.contains("  My Transfers\n  Grizzlies vs Nuggets\n") && sent.contains("  Grizzlies vs Nuggets - Tue, Dec 22 7:00 PM"));
    }

    @Test
    public void signedInTheWalletListsTheCardsAndTheStoredValueBalances() throws Exception {
        // Scrolls to the last two cards so they appear in the transcript before the run ends on
        // the final card's name.
        String screens = run("", signedUp() + ARENA_MORE + "click:Wallet;wait:2;scrollto:Mastercard;scrollto:Arena Gift Card", "Arena Gift Card");

        // indexOf takes the first wallet screen, so everything after it, later scrolls included,
        // is searched.
        String wallet = screens.substring(screens.indexOf("EcommerceWalletActivity =="));
        assertTrue(wallet, wallet.contains("  Payment\n  Transfer\n"));
        assertTrue(wallet, wallet.contains("  Visa\n  *1111\n") && wallet.contains("  Mastercard\n  *4444\n"));
        // The balances come from the copied cards file: one line per card, its name followed by
        // its amount.
        assertTrue(wallet, wallet.contains("  Grizzlies Cash\n  $50.00\n") && wallet.contains("  Arena Gift Card\n  $25.00\n"));
    }
}
