/*
 * Drives paying a cart through the wallet, with the local wallet server as the payment back end.
 * cart builds the request that payWithWallet and payZeroDollarWallet take, and openCart launches
 * the wallet activity from the Intent that payWithWallet fires, waiting for its card list. The
 * checkout tests then call checkoutOrderPay directly with a JSON body naming either a saved card
 * or stored-value cards, and read the outcome from a Payment notifier. The server decides the
 * results: it declines saved cards, charges stored value against its balance, and records orders
 * only on success. Other tests cover the tip screen opened by tapping a card, pre-authorisation,
 * and the hidden zero-dollar flow.
 */
package com.alnovex.venuewallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alnovex.initv2.CoreRobolectricTest;
import com.alnovex.initv2.CoreTestSupport;
import com.alnovex.initv2.holder.PayWalletNotifier;
import com.alnovex.venuewallet.fragments.EcommerceAddTipFragment;
import com.alnovex.venuewallet.model.AppCustomData;
import com.alnovex.venuewallet.model.EmvOrderDetails;
import com.alnovex.venuewallet.model.EmvOrderItem;
import com.alnovex.venuewallet.model.EmvOrderVendor;
import com.alnovex.venuewallet.model.EmvPaymentItem;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.EmvPaymentSummary;
import com.alnovex.venuewallet.model.eMVOrderType;
import com.alnovex.venuewallet.model.eMVPaymentItemType;
import com.alnovex.venuewallet.model.ordering.PayCheckoutResponse;
import com.alnovex.venuewallet.model.ordering.PayError;
import com.alnovex.venuewallet.notifiers.EcommerceWalletAuthorizePayNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceWalletPayNotifier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import localserver.WalletServer;

/** Paying a cart through the wallet, as mobile ordering calls it. */
public class WalletPaymentTest extends CoreRobolectricTest {
    private WalletServer server;
    private Application app;

    @Before
    public void setUp() {
        server = WalletTestSupport.start();
        app = ApplicationProvider.getApplicationContext();
    }

    /** A food cart of 12.50 at location loc-1, as the ordering screens build it. */
    static EmvPaymentRequest cart(float total) {
        EmvOrderItem item = new EmvOrderItem();
        item.setId("item-1");
        item.setName("Nachos");
        item.setQuantity(1);
        item.setPrice(total);
        ArrayList<EmvOrderItem> items = new ArrayList<>();
        items.add(item);
        ArrayList<EmvPaymentItem> lines = new ArrayList<>();
        EmvPaymentItem line = new EmvPaymentItem();
        line.setItemTitle("Order Total");
        line.setAmount(total);
        line.setItemType(eMVPaymentItemType.ORDERTOTAL.value);
        lines.add(line);
        AppCustomData data = new AppCustomData();
        data.setLocationId("loc-1");
        // The trailing "cart-1" is the cart id that the checkout tests later pass to
        // checkoutOrderPay along with location "loc-1".
        EmvOrderDetails details = new EmvOrderDetails(total, items, eMVOrderType.FOOD_ORDER.value, EmvOrderVendor.APPETIZE.value, "cart-1");
        details.setSubTotalAmount(total);
        return new EmvPaymentRequest(details, new EmvPaymentSummary(lines), null, data);
    }

    /** Result of a cart payment: "paid <body>", "declined", "failed <message>" or "closed". */
    static final class Payment implements EcommerceWalletAuthorizePayNotifier {
        /**
         * compareAndSet from null lets only the first callback record a result; any later callback
         * on the same Payment is ignored.
         */
        final AtomicReference<String> result = new AtomicReference<>();

        public void onAuthorizeError(PayError payError) {
            result.compareAndSet(null, "declined");
        }

        public void onPaySuccess(String orderId) {
            result.compareAndSet(null, "paid " + orderId);
        }

        public void onPayFailure(String message) {
            result.compareAndSet(null, "failed " + message);
        }

        public void onWalletClosed(int position) {
            result.compareAndSet(null, "closed");
        }

        /**
         * Polls until some callback has fired and returns its string, e.g. "failed Card declined"
         * for a refused saved card.
         */
        String await() {
            CoreTestSupport.await(() -> result.get() != null);
            return result.get();
        }
    }

    /** payWithWallet opens the wallet on the cart; returns it once its card list is shown. */
    private EcommerceWalletActivity openCart(Payment payment) {
        VenueWalletManager.getInstance(app).payWithWallet(app, cart(12.5f), payment);
        Intent started = shadowOf(app).getNextStartedActivity();
        // The "from" extra marks the launch as a cart payment; the zero-dollar flow sends
        // "zeroDollar" instead.
        assertEquals("cart", started.getStringExtra("from"));
        EcommerceWalletActivity activity = Robolectric.buildActivity(EcommerceWalletActivity.class, started).setup().get();
        RecyclerView list = activity.findViewById(R.id.walletrecyclerview);
        // At least three rows rather than exactly three, since the cart flow's list may hold more.
        CoreTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        return activity;
    }

    @Test
    public void cartPaidWithSavedCardIsDeclinedByDefault() {
        Payment payment = new Payment();
        openCart(payment);
        Payment checkout = new Payment();
        // The body picks the saved card card-1 with no tip; the server declines it, the error
        // message reaches onPayFailure, and no order is stored.
        VenueWalletManager.getInstance(app).checkoutOrderPay("cart-1", "loc-1", "{\"creditCard\":{\"id\":\"card-1\"},\"tip\":\"0.0\"}", checkout);
        assertEquals("failed Card declined", checkout.await());
        assertEquals(0, server.orders.size());
    }

    @Test
    public void separatorTypedIntoTheCardScreensEmptyExpiryFieldIsKept() {
        EcommerceWalletActivity activity = openCart(new Payment());
        RecyclerView list = activity.findViewById(R.id.walletrecyclerview);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the row
        // is scrolled into view and the looper idled first.
        list.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_main_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // In the cart flow, tapping a saved card opens the tip fragment in the activity's frame.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof EcommerceAddTipFragment);
        EditText expiry = activity.findViewById(R.id.wallet_card_expiry_date);
        // The expiry field is cleared, then a lone separator is typed; the field must keep it as
        // entered.
        expiry.setText("");
        expiry.setText("/");
        assertEquals("/", expiry.getText().toString());
    }

    @Test
    public void cartPaidFromStoredValueLowersTheBalance() {
        openCart(new Payment());
        Payment checkout = new Payment();
        // Paying from stored-value card sv-1 takes the 12.50 total off its 50.00 balance: 50.00 -
        // 12.50 = 37.50.
        VenueWalletManager.getInstance(app).checkoutOrderPay("cart-1", "loc-1", "{\"svCards\":[\"sv-1\"],\"tip\":\"0.0\"}", checkout);
        assertTrue(checkout.await().startsWith("paid "));
        assertEquals("37.50", server.svCards.get(0).get("balance").getAsString());
    }

    @Test
    public void storedValueShortOfTheTotalIsRefused() {
        // Lowering the balance to 5.00, below the 12.50 total, makes the server refuse the charge
        // and leave the balance untouched.
        server.svCards.get(0).addProperty("balance", "5.00");
        openCart(new Payment());
        Payment checkout = new Payment();
        VenueWalletManager.getInstance(app).checkoutOrderPay("cart-1", "loc-1", "{\"svCards\":[\"sv-1\"]}", checkout);
        assertTrue(checkout.await().startsWith("failed "));
        assertEquals("5.00", server.svCards.get(0).get("balance").getAsString());
    }

    @Test
    public void preAuthorisationOfAPayWithWalletOrderIsDeclined() {
        AtomicReference<String> result = new AtomicReference<>();
        // payWithWallet also accepts a PayWalletNotifier; the pre-authorisation then requested for
        // card-1 is declined and reported through onPreAuthFailure.
        VenueWalletManager.getInstance(app).payWithWallet(app, cart(12.5f), new PayWalletNotifier() {
            public void onPreAuthSuccess(String preAuthId, String orderId, String authCode) {
                result.set("authorised");
            }

            public void onPreAuthFailure() {
                result.set("declined");
            }

            public void onPayChargeSuccess() {
                result.set("charged");
            }

            public void onPayChargeFailure() {
                result.set("charge failed");
            }
        });
        VenueWalletManager.getInstance(app).getPreAuthOrder(app, "card-1");
        CoreTestSupport.await(() -> result.get() != null);
        assertEquals("declined", result.get());
    }

    @Test
    public void zeroDollarOrderOpensTheWalletWithoutShowingIt() {
        AtomicReference<String> closed = new AtomicReference<>();
        // A zero-dollar cart still starts the wallet activity, marked "zeroDollar", but its main
        // layout stays hidden.
        VenueWalletManager.getInstance(app).payZeroDollarWallet(app, cart(0f), new EcommerceWalletPayNotifier() {
            public void onAuthorizeError(PayError payError) {
                closed.set("error");
            }

            public void onPaySuccess(PayCheckoutResponse payCheckoutResponse) {
                closed.set("paid");
            }

            public void onPayFailure() {
                closed.set("failed");
            }

            public void onWalletClosed(int position) {
                closed.set("closed");
            }
        });
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("zeroDollar", started.getStringExtra("from"));
        ActivityController<EcommerceWalletActivity> controller = Robolectric.buildActivity(EcommerceWalletActivity.class, started).setup();
        assertEquals(View.GONE, controller.get().findViewById(R.id.main_layout).getVisibility());
        // Taking the activity through pause, stop and destroy triggers onWalletClosed, and no
        // order reaches the server.
        controller.pause().stop().destroy();
        assertEquals("closed", closed.get());
        assertTrue(server.orders.isEmpty());
    }
}
