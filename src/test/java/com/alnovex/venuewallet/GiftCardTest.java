/*
 * Opens the gift card list through the wallet manager, waits for its rows to load from the wallet
 * server, and taps one to reach checkout. The checkout intent's extras are then checked. Its
 * EmvPaymentRequest carries the chosen product's id and price, and the manager's stored-value flag
 * is set.
 */
package com.alnovex.venuewallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.alnovex.initv2.CoreRobolectricTest;
import com.alnovex.initv2.CoreTestSupport;
import com.alnovex.venuewallet.model.EmvPaymentRequest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Gift cards: the stored-value products on sale, bought through the wallet checkout. */
public class GiftCardTest extends CoreRobolectricTest {
    private Application app;

    @Before
    public void setUp() {
        // Starts the wallet server whose product list fills the rows.
        WalletTestSupport.start();
        app = ApplicationProvider.getApplicationContext();
    }

    @Test
    public void giftCardsAreListedAndOneOpensTheWalletCheckout() {
        // The argument becomes the screen title, as the next assertion checks. The call only
        // starts the activity, which is then built from the captured intent.
        VenueWalletManager.getInstance(app).getGiftCards("Gift Cards");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(EcommerceSvProductActivity.class.getName(), started.getComponent().getClassName());
        EcommerceSvProductActivity activity = Robolectric.buildActivity(EcommerceSvProductActivity.class, started).setup().get();
        assertEquals("Gift Cards", ((TextView) activity.findViewById(R.id.title_textview)).getText().toString());
        LinearLayout rows = activity.findViewById(R.id.items_parent_layout);
        // The rows arrive asynchronously from the server, three in all.
        CoreTestSupport.await(() -> rows.getChildCount() == 3);
        assertEquals("Grizzlies Gift Card $25", ((TextView) rows.getChildAt(0)).getText().toString());

        // The second row is the product with id 101 priced at 50. Tapping it starts checkout with
        // "from" set to "cart".
        rows.getChildAt(1).performClick();
        Intent checkout = shadowOf(app).getNextStartedActivity();
        assertNotNull(checkout);
        assertEquals("cart", checkout.getStringExtra("from"));
        EmvPaymentRequest request = (EmvPaymentRequest) checkout.getSerializableExtra("paymentClass");
        assertEquals("101", request.getAppCustomData().getSvProductID());
        assertEquals(50f, request.getEmvOrderDetails().getTotalAmount(), 0.001f);
        // The manager remembers that this checkout is for a stored-value product.
        assertTrue(VenueWalletManager.getInstance(app).isSvProductFlag());
    }
}
