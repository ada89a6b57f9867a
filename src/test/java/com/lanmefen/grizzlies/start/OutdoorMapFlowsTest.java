/*
 * Opens the arena's Arena tab and follows its outdoor map and parking tiles. The content is a
 * fresh temporary copy per test that also includes the outdoordata resources. parkingOnSale adds
 * two parking price levels and the season's charge titles to the ticket gateway file, and returns
 * a sign-up script with a new address. The flows then buy parking: a listed area leads to the
 * cart, the cart's charges, the wallet's guest checkout and a declined card. Other flows release a
 * held cart, or check out as a patron signed in to the ticket account, where the checkout intent's
 * payload is checked.
 */
package com.lanmefen.grizzlies.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.alnovex.mapsmanager.GoogleMapStandIn;
import com.alnovex.venuewallet.GuestCheckoutActivity;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.paciolan.CheckoutPayload;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanmefen.grizzlies.TestGrizzliesApplication;

import localserver.EmvenueTpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** The arena's outdoor map and parking, opened from its Arena tab on the servers' data with this test's own content laid over it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestGrizzliesApplication.class, shadows = {ShadowFileImageDecoder.class, GoogleMapStandIn.MapFragmentShadow.class},
        instrumentedPackages = "com.google.android.gms.maps")
public class OutdoorMapFlowsTest {
    // From the launcher past the login screen: pick the arena, skip onboarding, dismiss its dialog
    // and open the Arena tab.
    private static final String ARENA_TAB = "click:fedex_forum_app_check_layout;click:next_button_layout;click:skip_button;wait:2;click:OK;click:Arena;wait:2;";
    // Set in @Before for each test. parkingOnSale edits files under it.
    private Path data;

    @Before
    public void freshDeviceAndOwnContent() throws Exception {
        new FlowsTest().freshDevice();
        // A new temporary directory each time, so one test's edits to the gateway file never reach
        // another.
        data = FlowsTest.content(Files.createTempDirectory("outdoordata"), "src/test/resources/outdoordata");
        System.setProperty("localserver.data", data.toString());
    }

    @After
    public void shippedContent() {
        System.clearProperty("localserver.data");
    }

    @Test
    public void theOutdoorMapShowsTheLocationsMarkers() throws Exception {
        // Arena tile 6 opens the outdoor map, and the run ends when the last marker's label shows.
        String screens = FlowsTest.run("", "click:continue_without_account_button;" + ARENA_TAB + "click:photo#6", "Rideshare Pickup");

        // Only the last map screen is checked, so the labels must come from the map and not an
        // earlier screen.
        String map = screens.substring(screens.lastIndexOf("== com.alnovex.mapsmanager.activity.OpenOutDoorMapActivity =="));
        assertTrue(screens, map.contains("  Lot A Parking\n") && map.contains("  Lot B Parking\n") && map.contains("  Rideshare Pickup\n"));
    }

    /** The Grizzlies vs Warriors parking areas on sale (this test's own); the steps that sign a new patron up. */
    private String parkingOnSale() throws Exception {
        // Read and written as UTF-8 so the edited gateway file keeps its encoding.
        Path gateway = data.resolve("emvenue/tp_gateway.json");
        JsonObject tp = JsonParser.parseString(new String(Files.readAllBytes(gateway), StandardCharsets.UTF_8)).getAsJsonObject();
        // One event with two price levels, 30.0 and 12.5, each with a single PK price type.
        tp.add("parking", JsonParser.parseString("[{\"seasonCode\":\"BK26\",\"eventCode\":\"E12\",\"priceLevels\":["
                + "{\"priceLevel\":7,\"priceLevelName\":\"Riverside Deck\",\"priceTypes\":[{\"code\":\"PK\",\"price\":30.0}]},"
                + "{\"priceLevel\":8,\"priceLevelName\":\"Beale Lot 4\",\"priceTypes\":[{\"code\":\"PK\",\"price\":12.5}]}]}]"));
        // Titles are keyed first by the venue app key and then by the season code BK26, so the
        // cart's three charges get these names.
        tp.add("chargeTitles", JsonParser.parseString("{\"local-venue-app\":{\"BK26\":{\"facilityFee\":\"Forum Upkeep\","
                + "\"orderCharge\":\"Booking Levy\",\"itemCharge\":\"Pass Handling\"}}}"));
        Files.write(gateway, tp.toString().getBytes(StandardCharsets.UTF_8));
        // nanoTime makes each run's address new. The script ends with a semicolon, so ARENA_TAB
        // can follow it directly.
        return "click:sign_up_button;type:requiredFirstName=Ann;type:requiredLastName=Lee;type:requiredEmail=fan" + System.nanoTime()
                + "@example.com;type:requiredPassword=Secret#123;type:requiredVerifyPassword=Secret#123;click:continue_button;click:Yes;";
    }

    @Test
    public void parkingListsTheEventsParkingAreasWithTheirPricesAndAnAreaGoesToTheCheckout() throws Exception {
        String signUp = parkingOnSale();

        // Tile 5 is parking: pick the month and game, then save, an area, the cart and checkout,
        // then pay with a typed card. This run may take up to 60 s and ends on the decline.
        String screens = FlowsTest.run("", signUp + ARENA_TAB + "click:photo#5;wait:2;click:Jan;wait:1;click:Grizzlies vs Warriors;wait:1;click:save_btn;"
                + "click:Beale Lot 4;scrollto:1 Parking;scrollto:Pass Handling;click:checkout_lyt;click:payment_submit_btn;type:wallet_card_number=4111111111111111;type:wallet_card_expiry_date=12/30;"
                + "type:wallet_card_cvv=123;type:wallet_card_first_name=Ann;type:wallet_card_last_name=Lee;type:wallet_card_zip=38103;click:save_btn", "Card declined", 60);

        assertTrue(screens, screens.contains("  Buy Parking\n  Jan\n") && screens.contains("  Grizzlies vs Warriors\n  Grizzlies vs Spurs\n"));
        // The list shows prices as served, e.g. 30.0 as $30.0, while the cart shows two decimals:
        // 12.5 becomes $12.50.
        assertTrue(screens, screens.contains("  Grizzlies vs Warriors\n  Riverside Deck\n  $30.0\n  Beale Lot 4\n  $12.5\n"));
        // the area tapped: its cart at its price, then the checkout's total and the wallet's guest checkout
        assertTrue(screens, screens.contains("  Sec Beale Lot 4\n") && screens.contains("  $12.50\n  1 Parking\n"));
        // the cart's charges labelled with the season's titles
        assertTrue(screens, screens.contains("  Forum Upkeep\n") && screens.contains("  Booking Levy\n") && screens.contains("  Pass Handling\n"));
        // The checkout's pay screen shows the cart's $12.50 before the wallet's guest checkout
        // opens.
        assertTrue(screens, screens.contains("  Buy Parking\n  $12.50\n  Pay\n") && screens.contains("== com.alnovex.venuewallet.GuestCheckoutActivity =="));
        // the card typed in and saved: the card processor's stand-in rejects it and the guest checkout says so
        assertTrue(screens, screens.substring(screens.lastIndexOf("== com.alnovex.venuewallet.GuestCheckoutActivity ==")).contains("  [dialog]\n  Card declined\n"));
    }

    @Test
    public void theParkingCartClosedReleasesItsSeatsAndGoesBackToTheEvents() throws Exception {
        String signUp = parkingOnSale();
        // Started here so the test can read the carts the gateway still holds after the flow.
        EmvenueTpServer gateway = EmvenueTpServer.start();

        // The close icon on the cart asks to release the held seats, Yes answers it, and tapping
        // the month again lists the events.
        String screens = FlowsTest.run("", signUp + ARENA_TAB + "click:photo#5;wait:2;click:Jan;wait:1;click:Grizzlies vs Warriors;wait:1;click:save_btn;"
                + "click:Beale Lot 4;click:emvenue_tp_view_seat_close_img;click:Yes;click:Jan", "Grizzlies vs Spurs", 60);

        assertTrue(screens, screens.contains("  Sec Beale Lot 4\n") && screens.contains("  [dialog]\n  Leave and release the seats you hold?\n"));
        // Yes: the gateway no longer holds the cart and the cart screen gives way to the events
        String last = screens.substring(screens.lastIndexOf("== com.alnovex.emvenue.tickets.thirdparty.paciolan.EmvenueTpBuyTicketsActivity =="));
        // Answering Yes must leave the gateway with no cart.
        assertTrue(screens, gateway.carts.isEmpty());
        assertTrue(last, last.contains("  Buy Parking\n  Jan\n") && last.contains("  Grizzlies vs Warriors\n  Grizzlies vs Spurs\n") && !last.contains("Beale Lot 4"));
    }

    @Test
    public void aPatronSignedInToTheTicketAccountChecksOutParkingInTheWalletsGuestCheckoutWithTheCartsTotal() throws Exception {
        // Tile 4 signs in to the ticket account, then tile 5 buys parking. Surface Lot C comes
        // from the test's resource data, not from parkingOnSale.
        String screens = FlowsTest.run("", "click:continue_without_account_button;" + ARENA_TAB + "click:photo#4;type:First name=Ann;type:Last name=Lee;"
                + "type:Email=fan@example.com;type:Password=Courtside1!;click:Sign In;scrollto:My Transfers;back;click:photo#5;wait:2;click:Jan;wait:1;"
                + "click:Grizzlies vs Warriors;wait:1;click:save_btn;click:Surface Lot C;scrollto:1 Parking;click:checkout_lyt", "== com.alnovex.venuewallet.GuestCheckoutActivity ==", 60);

        assertTrue(screens, screens.contains("  Sec Surface Lot C\n") && screens.contains("  $15.00\n  1 Parking\n"));
        // the patron's saved cart goes straight to the wallet's guest checkout, for the patron's account and the cart's total
        assertTrue(screens, screens.contains("reached == com.alnovex.venuewallet.GuestCheckoutActivity ==") && !screens.contains("  Pay\n"));
        // If no resumed GuestCheckoutActivity is found, checkout stays null and the next line
        // fails the test with an exception.
        Activity checkout = null;
        for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (activity instanceof GuestCheckoutActivity) checkout = activity;
        }
        // The payment request travels in the intent's "paymentClass" extra. Its checkout payload
        // holds the total and the patron.
        CheckoutPayload payload = ((EmvPaymentRequest) checkout.getIntent().getSerializableExtra("paymentClass")).getAppCustomData().getCheckoutPayload();
        // 15.0 matches the $15.00 the cart showed. The delta allows for float rounding.
        assertEquals(15.0f, payload.getTotalAmount(), 0.001f);
        assertEquals("P-7001", payload.getPacPayload().getPatron().getAccount());
    }
}
