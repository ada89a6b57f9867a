/*
 * Drives a mobile order end to end against two local servers: the venue one for carts and order
 * history, and the wallet one for payment. Each flow creates a cart through the ordering master
 * and saves its id under ORDER_CART_ID. It then opens the cart fragment inside the ordering
 * activity, clicks the pay button and builds the wallet activity from the intent that click
 * started. Payment and history calls are asynchronous, so helpers store each outcome in an
 * AtomicReference and poll it. The last tests build the order confirmation fragment directly from
 * a hand-made order to check the post-order tip input.
 */
package com.alnovex.emvenue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.emvenue.mobileordering.activity.OrderingActivity;
import com.alnovex.emvenue.mobileordering.fragments.OrderCartFragment;
import com.alnovex.emvenue.mobileordering.model.OrderCartResponse;
import com.alnovex.emvenue.mobileordering.model.OrderSaveInfo;
import com.alnovex.emvenue.mobileordering.notifier.OrderCreateCartNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderMyOrdersNotifier;
import com.alnovex.emvenue.mobileordering.utils.OrderUtils;
import com.alnovex.initv2.CoreTestSupport;
import com.alnovex.venuewallet.EcommerceWalletActivity;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.WalletTestSupport;
import com.alnovex.venuewallet.mobileordering.fragments.OrderConfirmationFragment;
import com.alnovex.venuewallet.model.ordering.PayError;
import com.alnovex.venuewallet.notifiers.EcommerceWalletAuthorizePayNotifier;
import com.google.gson.JsonParser;
import com.google.gson.JsonObject;
import com.lanmefen.utils.utils.VzCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

import localserver.EmvenueServer;
import localserver.WalletServer;

/** Placing a mobile order: the cart screen hands the cart to the wallet, the wallet pays it, the order history lists it. */
@RunWith(RobolectricTestRunner.class)
public class EmvenueOrderPlacingTest {

    private Application app;
    private EmvenueMobileOrderMaster master;
    private WalletServer wallet;
    private EmvenueServer venue;

    @Before
    public void setUp() {
        // The venue server is kept so a test can change a cart it holds before the screens read
        // it.
        venue = EmvenueTestSupport.start();
        // The wallet server is kept so tests can read the orders it recorded.
        wallet = WalletTestSupport.start();
        app = ApplicationProvider.getApplicationContext();
        master = EmvenueMobileOrderMaster.getInstance(app);
        OrderSaveInfo info = new OrderSaveInfo();
        info.setTenantAccountId("team1");
        info.setLocationID("loc1");
        master.setOrderSaveInfo(info);
    }

    /** A cart of two burgers (19.00), opened on the cart screen, whose pay button opens the wallet; returns the cart id. */
    private String cartHandedToTheWallet() {
        String cartId = cartOfTwoBurgers();
        EcommerceWalletActivity walletScreen = walletOpenedFromTheCartScreen();
        RecyclerView cards = walletScreen.findViewById(com.alnovex.venuewallet.R.id.walletrecyclerview);
        // The card list fills asynchronously, so the id is returned only once the list shows at
        // least three rows.
        CoreTestSupport.await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() >= 3);
        return cartId;
    }

    /** The ordering server's cart of two burgers (19.00), kept as the menu screen keeps the cart it made; returns its id. */
    private String cartOfTwoBurgers() {
        AtomicReference<Object> created = new AtomicReference<>();
        master.orderCreateCart("{\"externalVendorId\":\"v1\",\"contents\":[{\"productId\":\"p1\",\"quantity\":2}]}", new OrderCreateCartNotifier() {
            @Override
            public void onCreateCartSuccess(OrderCartResponse cart) {
                created.set(cart);
            }

            @Override
            public void onCreateCartFailure() {
                created.set("failure");
            }
        });
        CoreTestSupport.await(() -> created.get() != null);
        String cartId = ((OrderCartResponse) created.get()).getCartId();
        // as the menu screen keeps the cart it made
        OrderUtils.getInstance(app).saveOrderKey(OrderUtils.ORDER_CART_ID, cartId);
        return cartId;
    }

    /** The wallet screen that the cart screen's pay button opens. */
    private EcommerceWalletActivity walletOpenedFromTheCartScreen() {
        OrderingActivity ordering = Robolectric.buildActivity(OrderingActivity.class).setup().get();
        // commitNow attaches the cart fragment synchronously, so its views exist for the lookups
        // that follow.
        ordering.getSupportFragmentManager().beginTransaction().replace(R.id.order_frame_layout, new OrderCartFragment()).commitNow();
        RecyclerView info = ordering.findViewById(R.id.order_cart_info_recycler);
        // The pay button is clicked only once the cart info list has an adapter.
        CoreTestSupport.await(() -> info.getAdapter() != null);
        ordering.findViewById(R.id.order_cart_select_payment_btn).performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        // The click may start other activities first. Started intents are drained in order until
        // one targets the wallet activity.
        while (started != null && !EcommerceWalletActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedActivity();
        }
        // Robolectric does not launch started intents by itself, so the wallet screen is built
        // from that intent, with whatever extras the cart screen put on it.
        return Robolectric.buildActivity(EcommerceWalletActivity.class, started).setup().get();
    }

    private static String pay(String cartId, String payment) {
        AtomicReference<String> result = new AtomicReference<>();
        VenueWalletManager.getInstance(ApplicationProvider.getApplicationContext()).checkoutOrderPay(cartId, "loc1", payment, new EcommerceWalletAuthorizePayNotifier() {
            public void onAuthorizeError(PayError payError) {
                // compareAndSet keeps only the first outcome, so a later callback, such as the
                // wallet closing after a payment, cannot overwrite it.
                result.compareAndSet(null, "declined");
            }

            public void onPaySuccess(String order) {
                result.compareAndSet(null, "paid");
            }

            public void onPayFailure(String message) {
                result.compareAndSet(null, "failed");
            }

            public void onWalletClosed(int position) {
                result.compareAndSet(null, "closed");
            }
        });
        CoreTestSupport.await(() -> result.get() != null);
        return result.get();
    }

    private String orderHistory() {
        AtomicReference<String> history = new AtomicReference<>();
        master.orderGetMyOrders(new OrderMyOrdersNotifier() {
            @Override
            public void onMyOrdersSuccess(String response) {
                history.set(response);
            }

            @Override
            public void onMyOrdersFailure() {
                history.set("failure");
            }

            @Override
            public void onAccessTokenFailure() {
                // Separate sentinels let an assertion message tell a missing access token apart
                // from a failed request.
                history.set("no token");
            }
        });
        CoreTestSupport.await(() -> history.get() != null);
        return history.get();
    }

    @Test
    public void placedOrderShowsInTheOrderHistory() {
        String cartId = cartHandedToTheWallet();
        // Pays with stored-value card sv-1 and no tip, after which the wallet server is expected
        // to hold the resulting order.
        assertEquals("paid", pay(cartId, "{\"svCards\":[\"sv-1\"],\"tip\":\"0.0\"}"));
        String history = orderHistory();
        // The order id is taken from the wallet server's first recorded order, so the history must
        // contain the order just paid. A grandTotal of 19.00 is the two burgers with nothing
        // added.
        assertTrue(history, history.contains(wallet.orders.get(0).get("orderId").getAsString()));
        assertTrue(history, history.contains("\"grandTotal\":\"19.00\""));
    }

    @Test
    public void theWalletShowsTheCartsTotalWithItsTaxes() {
        String cartId = cartOfTwoBurgers();
        // the ordering server's cart of two burgers (19.00) with its sales tax
        venue.carts.get(cartId).add("otherTaxFees", JsonParser.parseString("[{\"title\":\"Sales Tax\",\"amount\":\"1.52\"}]"));

        EcommerceWalletActivity walletScreen = walletOpenedFromTheCartScreen();
        TextView amount = walletScreen.findViewById(com.alnovex.venuewallet.R.id.pay_amount);
        CoreTestSupport.await(() -> amount.getText().length() > 0);
        assertEquals("$20.52", amount.getText().toString());
    }

    @Test
    public void declinedCardPlacesNoOrder() {
        String cartId = cartHandedToTheWallet();
        // Card card-1 is declined and reported through onPayFailure, and the history stays an
        // empty JSON array.
        assertEquals("failed", pay(cartId, "{\"creditCard\":{\"id\":\"card-1\"},\"tip\":\"0.0\"}"));
        String history = orderHistory();
        assertEquals("[]", history);
        assertFalse(history.contains("ORDER-"));
    }

    /** The confirmation screen of an order just submitted at a vendor that takes tips after the order, as the cart screen opens it. */
    private OrderingActivity confirmationOfAnOrderSubmittedNow() {
        // The submit time is now in UTC, well inside the two-hour value set on the vendor below,
        // so the confirmation screen offers a tip.
        String submitted = new VzCalendar().toString("yyyy-MM-dd'T'HH:mm:ss'Z'", TimeZone.getTimeZone("UTC"));
        JsonObject vendor = new JsonObject();
        vendor.addProperty("vendorAcceptTips", "Post order tip");
        vendor.addProperty("vendorAcceptTipsRelativeHours", 2);
        // Flat tip choices of 1, 2 and 5, separated by pipes.
        vendor.addProperty("vendorTipFlatOptions", "1|2|5");
        JsonObject order = new JsonObject();
        order.addProperty("submit_timestamp", submitted);
        // finalizeVendorProcessResponse is a JSON string inside the JSON, not a nested object. Two
        // items at 9.50 make the 19.00 total.
        order.addProperty("finalizeVendorProcessResponse", "{\"items\":[{\"quantity\":2,\"unitPrice\":\"9.50\"}],\"total_amount\":\"19.00\"}");
        order.add("orderingVendor", vendor);
        Bundle args = new Bundle();
        // The whole order travels as one string argument under orderConfirmationData.
        args.putString("orderConfirmationData", order.toString());
        OrderConfirmationFragment confirmation = new OrderConfirmationFragment();
        confirmation.setArguments(args);
        OrderingActivity ordering = Robolectric.buildActivity(OrderingActivity.class).setup().get();
        ordering.getSupportFragmentManager().beginTransaction().replace(R.id.order_frame_layout, confirmation).commitNow();
        return ordering;
    }

    @Test
    public void anOrderSubmittedNowOffersAPostOrderTipAndAFiveDigitCustomTipIsCutToFourWholeDigits() {
        OrderingActivity ordering = confirmationOfAnOrderSubmittedNow();
        assertEquals(View.VISIBLE, ordering.findViewById(com.alnovex.venuewallet.R.id.tip_layout_mainlayout).getVisibility());
        EditText tip = ordering.findViewById(com.alnovex.venuewallet.R.id.tip_amount_edit_text);
        // Seven digits are typed at once, and the field is expected to hold 1234.56: four whole
        // digits and two decimals.
        tip.setText("1234567");
        assertEquals("1234.56", tip.getText().toString());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void inACommaLocaleACustomTipIsTakenOnDone() {
        OrderingActivity ordering = confirmationOfAnOrderSubmittedNow();
        EditText tip = ordering.findViewById(com.alnovex.venuewallet.R.id.tip_amount_edit_text);
        // Under the German locale, typing 1250 is expected to show 12,50, with a comma as the
        // decimal separator.
        tip.setText("1250");
        assertEquals("12,50", tip.getText().toString());
        // Pressing done is expected to accept the comma amount, which makes the custom tip line
        // and the pay button visible.
        tip.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(View.VISIBLE, ordering.findViewById(com.alnovex.venuewallet.R.id.custom_tip_text).getVisibility());
        assertEquals(View.VISIBLE, ordering.findViewById(com.alnovex.venuewallet.R.id.pay_button).getVisibility());
    }
}
