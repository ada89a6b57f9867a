/*
 * Sends a ticket cart through the wallet manager's guest checkout. The request wraps a checkout
 * payload with one payment of 60, and the manager opens GuestCheckoutActivity on the add-card
 * form. The test types a card into that form and saves it. The listener records which of its
 * outcomes fired: paid, checkout error or card error. Here the expected result is the wallet card
 * error, with an alert dialog shown to the user.
 */
package com.alnovex.venuewallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.alnovex.initv2.CoreRobolectricTest;
import com.alnovex.initv2.CoreTestSupport;
import com.alnovex.venuewallet.fragments.EcommerceWalletAddFragment;
import com.alnovex.venuewallet.model.AppCustomData;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.paciolan.CheckoutCartPayload;
import com.alnovex.venuewallet.model.paciolan.CheckoutPayload;
import com.alnovex.venuewallet.model.paciolan.CheckoutResponse;
import com.alnovex.venuewallet.model.paciolan.eMVPaciolanPayment;
import com.alnovex.venuewallet.notifiers.paciolan.PaciolanCheckoutListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** Guest checkout of a ticket cart: the card is entered on the add-card form and the cart is paid with it. */
public class GuestCheckoutTest extends CoreRobolectricTest {
    private Application app;

    @Before
    public void setUp() {
        WalletTestSupport.start();
        app = ApplicationProvider.getApplicationContext();
    }

    @Test
    public void guestCheckoutIsNotPaidAndTheErrorIsShown() {
        // The cart holds one payment of 60, matching the payload's total of 60.
        eMVPaciolanPayment payment = new eMVPaciolanPayment();
        payment.setAmount(60f);
        ArrayList<eMVPaciolanPayment> payments = new ArrayList<>();
        payments.add(payment);
        CheckoutCartPayload cart = new CheckoutCartPayload();
        cart.setPayments(payments);
        CheckoutPayload payload = new CheckoutPayload();
        payload.setPacPayload(cart);
        payload.setTotalAmount(60f);
        AppCustomData data = new AppCustomData();
        data.setCheckoutPayload(payload);
        // WalletPaymentTest.cart builds the base request for 60. Its custom data is then replaced
        // with the one that carries the checkout payload.
        EmvPaymentRequest request = WalletPaymentTest.cart(60f);
        request.setAppCustomData(data);

        AtomicReference<String> result = new AtomicReference<>();
        // Only three callbacks write a result. The timer callbacks are left empty because the test
        // does not check them.
        VenueWalletManager.getInstance(app).guestCheckout(request, 600f, new PaciolanCheckoutListener() {
            public void onCheckoutResponse(CheckoutResponse response) {
                result.set("paid");
            }

            public void onCheckoutError(String errorMessage) {
                result.set("error");
            }

            public void onCheckoutTimerElapsed(long millisecondsElapsed) {
            }

            public void onCheckoutTimerError() {
            }

            public void onCheckoutStopTimer() {
            }

            public void onWalletCheckoutError(String errorMessage) {
                result.set("card error");
            }
        });
        // guestCheckout starts the activity instead of paying at once; the test builds it from the
        // captured intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        GuestCheckoutActivity activity = Robolectric.buildActivity(GuestCheckoutActivity.class, started).setup().get();
        // Runs the pending fragment transaction so the add-card fragment is in the frame before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof EcommerceWalletAddFragment);
        ((EditText) activity.findViewById(R.id.wallet_card_number)).setText("4111111111111111");
        ((EditText) activity.findViewById(R.id.wallet_card_expiry_date)).setText("10/31");
        ((EditText) activity.findViewById(R.id.wallet_card_cvv)).setText("321");
        ((EditText) activity.findViewById(R.id.wallet_card_first_name)).setText("Guest");
        ((EditText) activity.findViewById(R.id.wallet_card_last_name)).setText("Fan");
        ((EditText) activity.findViewById(R.id.wallet_card_zip)).setText("38103");
        // Saving the form is what sends the card and then the checkout.
        activity.findViewById(R.id.save_btn).performClick();
        CoreTestSupport.await(() -> result.get() != null);
        // Of the three outcomes, only the card error fires: the cart is neither paid nor reported
        // as a checkout error.
        assertEquals("card error", result.get());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The dialog is dismissed so it is not left showing.
        dialog.dismiss();
    }
}
