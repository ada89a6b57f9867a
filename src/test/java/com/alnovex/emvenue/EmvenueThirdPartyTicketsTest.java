/*
 * Drives the third-party ticket flows under Robolectric against a local gateway server. Each test
 * signs in through the sign-in screen and waits for the patron id that sign-in stores. It then
 * lists, buys or transfers tickets through the external ticket master, the API service or the
 * screens themselves. The helpers turn the asynchronous notifier callbacks into return values:
 * each stores the answer in an AtomicReference and polls until it is set. The gateway keeps every
 * transfer it accepts, and tests read that map to find a transfer id or to check that no transfer
 * was made.
 */
package com.alnovex.emvenue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.alnovex.emvenue.tickets.EmvenueExternalTicketMaster;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.EmvenueTpAddToCartActivity;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.EmvenueTpBuyTicketsActivity;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.EmvenueTpSigninActivity;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.EmvenueTpTicketsActivity;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.EmvenueTpTransferActivity;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments.EmvenueTpSelectParkingSeatsFragment;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments.EmvenueTpSelectQuantityFragment;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpInitiateTransfer;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpItems;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpmyTicketsList;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpInitiateTransferNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpMyTransferCallApiNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpAPIService;
import com.alnovex.emvenue.utils.EmvenueUtility;
import com.alnovex.initv2.CoreTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import localserver.EmvenueTpServer;

/** Third-party tickets: signing in with the ticket account, the patron's tickets, buying, and transferring tickets. */
@RunWith(RobolectricTestRunner.class)
public class EmvenueThirdPartyTicketsTest {

    private Application app;
    /**
     * The local gateway; the keys of its transfers map are the ids of the transfers it accepted,
     * and the tests read them back.
     */
    private EmvenueTpServer gateway;
    private EmvenueExternalTicketMaster master;

    @Before
    public void setUp() {
        // Must run before the master is fetched: it clears the module singletons an earlier test
        // left, so getInstance below builds a master for this test's application.
        EmvenueTestSupport.start();
        gateway = EmvenueTpServer.start();
        app = ApplicationProvider.getApplicationContext();
        master = EmvenueExternalTicketMaster.getInstance(app);
    }

    /** Opens the sign-in screen as the module does for a fan without a ticket account, and signs in. */
    private void signIn(String password) {
        // With no stored ticket account the module starts the sign-in screen. The test reads that
        // intent back and builds the activity from it, so the screen gets the same extras the
        // module passed.
        master.openPaciolanModule();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(EmvenueTpSigninActivity.class.getName(), opened.getComponent().getClassName());
        EmvenueTpSigninActivity screen = Robolectric.buildActivity(EmvenueTpSigninActivity.class, opened).setup().get();
        ((EditText) screen.findViewById(R.id.first_name)).setText("Ja");
        ((EditText) screen.findViewById(R.id.last_name)).setText("Morant");
        ((EditText) screen.findViewById(R.id.emvenue_tp_email)).setText("fan@example.com");
        ((EditText) screen.findViewById(R.id.emvenue_tp_password)).setText(password);
        // Sign-in answers asynchronously, so callers then wait on the patron id or on the next
        // started activity.
        screen.findViewById(R.id.signin_layout).performClick();
    }

    private EmvenueTpmyTicketsList myTickets() {
        // Holds either the ticket list or the string "failure"; on failure the cast below throws
        // ClassCastException, which fails the test rather than returning null.
        AtomicReference<Object> result = new AtomicReference<>();
        master.callMyTicketsListAPI(new EmvenueTpMyTransferCallApiNotifier() {
            @Override
            public void emvenueMyTicketcallApiSuccess(EmvenueTpmyTicketsList response) {
                result.set(response);
            }

            @Override
            public void emvenueMyTicketcallApiFailure() {
                result.set("failure");
            }
        });
        // Polls until one of the two callbacks has run.
        CoreTestSupport.await(() -> result.get() != null);
        return (EmvenueTpmyTicketsList) result.get();
    }

    private String transfer(String... ticketIds) {
        AtomicReference<String> result = new AtomicReference<>();
        // Builds the request body by hand with a fixed recipient; Gson writes the ids as a JSON
        // array, so transfer("T-2") sends "tickets":["T-2"].
        String body = "{\"tags\":[\"DEFAULT\"],\"recipient\":{\"firstName\":\"Desmond\",\"lastName\":\"Bane\",\"email\":\"friend@example.com\"},"
                + "\"tickets\":" + new com.google.gson.Gson().toJson(ticketIds) + "}";
        // Sends for the signed-in patron, so callers must first wait for getMyPatronId to be set.
        // The helper returns "sent" on success or the gateway's own error message on failure.
        new EmvenueTpAPIService(app).initiateTransfer(body, EmvenueUtility.getInstance(app).getMyPatronId(), new EmvenueTpInitiateTransferNotifier() {
            @Override
            public void onTpInitiateTransferSuccess(EmvenueTpInitiateTransfer response) {
                result.set("sent");
            }

            @Override
            public void onTpInitiateTransferFailure(String errorMessage) {
                result.set(errorMessage);
            }
        });
        CoreTestSupport.await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void signInWithTheTicketAccountOpensMyTickets() {
        signIn("Courtside1!");
        // Uses peek rather than get so the intent stays queued; the tickets screen opens only once
        // the asynchronous sign-in answer has arrived.
        CoreTestSupport.await(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && EmvenueTpTicketsActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals("P-7001", EmvenueUtility.getInstance(app).getMyPatronId());
    }

    @Test
    public void wrongPasswordIsRefused() {
        // A password the gateway refuses: the failure shows an alert and no patron id is stored.
        signIn("Courtside2!");
        CoreTestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("User SignIn Failure. Please try again later.", shadowOf(dialog).getMessage().toString());
        assertNull(EmvenueUtility.getInstance(app).getMyPatronId());
    }

    @Test
    public void parkingAnswerReachingTheStoppedBuyScreenStillOpensTheParkingAreas() {
        signIn("Courtside1!");
        CoreTestSupport.await(() -> EmvenueUtility.getInstance(app).getMyPatronId() != null);
        // Opens the buy screen directly. When the module opens this screen itself it sets the
        // buyFrom extra to "tickets"; here it asks for parking.
        org.robolectric.android.controller.ActivityController<EmvenueTpBuyTicketsActivity> screen = Robolectric.buildActivity(EmvenueTpBuyTicketsActivity.class,
                new Intent(app, EmvenueTpBuyTicketsActivity.class).putExtra("buyFrom", "parking")).setup();
        CoreTestSupport.await(() -> master.getBuyTicketsList() != null);
        // Puts the quantity step into the screen's container, with the loaded events as its
        // arguments.
        EmvenueTpSelectQuantityFragment quantity = new EmvenueTpSelectQuantityFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putParcelableArrayList("event_details", master.getBuyTicketsList().getEvents());
        quantity.setArguments(args);
        androidx.fragment.app.FragmentManager fragments = screen.get().getSupportFragmentManager();
        fragments.beginTransaction().replace(R.id.buytickets_framecontainer_main, quantity).commitNow();

        // The save click starts a request. Pausing and stopping the screen before the answer
        // arrives checks that the answer still swaps in the parking seats fragment.
        quantity.getView().findViewById(R.id.save_btn).performClick();
        screen.pause().stop();
        CoreTestSupport.await(() -> fragments.findFragmentById(R.id.buytickets_framecontainer_main) instanceof EmvenueTpSelectParkingSeatsFragment);
    }

    @Test
    public void myTicketsListsThePatronsEvents() {
        signIn("Courtside1!");
        CoreTestSupport.await(() -> EmvenueUtility.getInstance(app).getMyPatronId() != null);
        EmvenueTpmyTicketsList tickets = myTickets();
        // The gateway's patron has two events. The first event holds two tickets, and the transfer
        // tests work on that event.
        assertEquals(2, tickets.getMyTickets().size());
        assertEquals("Grizzlies vs Lakers", tickets.getMyTickets().get(0).getItemName());
        assertEquals(2, tickets.getMyTickets().get(0).getItems().size());
    }

    @Test
    public void buyTicketsListsTheEventsOnSale() {
        signIn("Courtside1!");
        CoreTestSupport.await(() -> EmvenueUtility.getInstance(app).getMyPatronId() != null);
        // Drops the intents queued during sign-in, so the next started activity is the one this
        // call opens.
        shadowOf(app).clearNextStartedActivities();
        master.openPaciolanBuyTicketsModule();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(EmvenueTpBuyTicketsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("tickets", opened.getStringExtra("buyFrom"));
        // Creating the screen sends the events-on-sale request, whose result is stored on the
        // master.
        Robolectric.buildActivity(EmvenueTpBuyTicketsActivity.class, opened).setup();
        CoreTestSupport.await(() -> master.getBuyTicketsList() != null);
        assertEquals(2, master.getBuyTicketsList().getEvents().size());
        assertEquals("E12", master.getBuyTicketsList().getEvents().get(0).getEventCode());
    }

    @Test
    public void transferredTicketLeavesMyTicketsAndOpensForTheRecipient() {
        signIn("Courtside1!");
        CoreTestSupport.await(() -> EmvenueUtility.getInstance(app).getMyPatronId() != null);
        assertEquals("sent", transfer("T-2"));
        // After T-2 is transferred, the first event keeps one of its two tickets.
        assertEquals(1, myTickets().getMyTickets().get(0).getItems().size());

        // The gateway holds only this test's transfer, so the first key is its id.
        String transferId = gateway.transfers.keySet().iterator().next();
        shadowOf(app).clearNextStartedActivities();
        master.openTransferDetails(transferId);
        // openTransferDetails answers asynchronously and may start other screens first. Each pass
        // idles the main looper and drains every queued intent, and passes only when the transfer
        // screen has been started with this transfer id.
        CoreTestSupport.await(() -> {
            ShadowLooper.idleMainLooper();
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                if (EmvenueTpTransferActivity.class.getName().equals(next.getComponent().getClassName())) {
                    return transferId.equals(next.getStringExtra("transferId"));
                }
            }
            return false;
        });
        // The details call fills the transfer screen's static list with the transferred ticket's
        // event.
        assertNotNull(EmvenueTpTransferActivity.emvenueTpmyTicketsLists);
        assertEquals("Grizzlies vs Lakers", EmvenueTpTransferActivity.emvenueTpmyTicketsLists.get(0).getEventName());
    }

    @Test
    public void ticketThatCannotBeTransferredStays() {
        signIn("Courtside1!");
        CoreTestSupport.await(() -> EmvenueUtility.getInstance(app).getMyPatronId() != null);
        // The gateway refuses T-3, and its message comes back through the failure callback. The
        // second event keeps its one ticket and no transfer is recorded.
        assertEquals("Ticket T-3 cannot be transferred", transfer("T-3"));
        assertEquals(1, myTickets().getMyTickets().get(1).getItems().size());
        assertEquals(0, gateway.transfers.size());
    }

    @Test
    public void cartTransferSendsTheSelectedTickets() {
        signIn("Courtside1!");
        CoreTestSupport.await(() -> EmvenueUtility.getInstance(app).getMyPatronId() != null);
        EmvenueTpmyTicketsList tickets = myTickets();
        // Selects only T-2 among the first event's tickets; the cart sends the selected ones.
        for (EmvenueTpItems item : tickets.getMyTickets().get(0).getItems()) {
            item.setSelected("T-2".equals(item.getTicketId()));
        }
        // The add-to-cart screen gets the same list twice: through this static field and as JSON
        // in its extras.
        EmvenueTpTicketsActivity.emvenueTpmyTicketsLists = tickets.getMyTickets();
        Intent intent = new Intent(app, EmvenueTpAddToCartActivity.class);
        intent.putExtra("tickets_details", new com.google.gson.Gson().toJson(tickets.getMyTickets()));
        intent.putExtra("cart_from", "cart");
        EmvenueTpAddToCartActivity screen = Robolectric.buildActivity(EmvenueTpAddToCartActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.emvenue_tp_firstname)).setText("Desmond");
        ((EditText) screen.findViewById(R.id.emvenue_tp_lastname)).setText("Bane");
        ((EditText) screen.findViewById(R.id.emvenue_tp_transfer_email)).setText("friend@example.com");
        screen.findViewById(R.id.bottom_layout).performClick();
        // Stops on either a recorded transfer or an error dialog, so a failure shows up at once as
        // a dialog rather than as a timeout.
        CoreTestSupport.await(() -> gateway.transfers.size() == 1 || ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The sent ticket is gone, leaving one ticket in the first event.
        assertEquals(1, myTickets().getMyTickets().get(0).getItems().size());
    }

    @Test
    public void transferScreenOpenedAgainShowsTheAddToTransferBar() {
        signIn("Courtside1!");
        CoreTestSupport.await(() -> EmvenueUtility.getInstance(app).getMyPatronId() != null);
        assertEquals("sent", transfer("T-2"));
        // A link holding only the transfer_id query, which the transfer screen reads from the
        // intent data.
        android.net.Uri link = android.net.Uri.parse("?transfer_id=" + gateway.transfers.keySet().iterator().next());
        // Opens the screen twice with the same link, and both openings must show the bar; the
        // assertion message names which opening failed.
        for (int time = 1; time <= 2; time++) {
            EmvenueTpTransferActivity screen = Robolectric.buildActivity(EmvenueTpTransferActivity.class, new Intent(app, EmvenueTpTransferActivity.class).setData(link)).setup().get();
            android.widget.ExpandableListView list = screen.findViewById(R.id.transfer_ticket_expandablistview);
            CoreTestSupport.await(() -> list.getExpandableListAdapter() != null);
            // Builds the first child row of the first group and clicks it. Selecting that ticket
            // shows the bottom status bar that the assertion checks.
            list.getExpandableListAdapter().getChildView(0, 0, false, null, list).performClick();
            assertEquals("opened " + time, android.view.View.VISIBLE, screen.findViewById(R.id.bottom_status_layout).getVisibility());
        }
    }

    @Test
    public void ticketServicesCreateTheEventListCall() {
        // No server is needed: building a Retrofit call resolves the request without sending it.
        com.alnovex.emvenue.tickets.retrofit.LanmefenTicketEventApiUtils utils = new com.alnovex.emvenue.tickets.retrofit.LanmefenTicketEventApiUtils(app);
        for (com.alnovex.emvenue.tickets.retrofit.LanmefenTicketApiService service : java.util.Arrays.asList(utils.getTicketAPIService(),
                utils.getTicketAPIServiceWithCookie(okhttp3.Headers.of("Set-Cookie", "session=1")))) {
            // Both services, with and without the cookie header, must build the same path; the
            // date argument does not appear in the path.
            assertEquals("/VenueFwk/v2/EventList/ORG", service.getEventsList("ORG", "2027-01-10").request().url().encodedPath());
        }
    }
}
