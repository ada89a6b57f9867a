/*
 * Covers two paths into PurchaseActivity after TicketmasterPurchase.initialize: a real event id
 * launched from a host activity, and a blank id that fails at once. Each test calls initialize
 * with its own config before using the singleton from getInstance.
 */
package com.dranotix.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The purchase flow opens PurchaseActivity on an event; the event lookup knows no event EVT-1. */
@RunWith(RobolectricTestRunner.class)
public class TicketmasterPurchaseTest {

    @Test
    public void startPurchaseActivityOpensEventPage() {
        // startPurchaseActivity only records a launch on this host, and nothing starts the target,
        // so the activity is built further down from the captured intent.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        TicketmasterPurchase.initialize(new TicketmasterConfig.Builder("local-key")
                .brandName("grizzlies").brandColor(Color.BLUE).build());

        TicketmasterPurchase.getInstance().startPurchaseActivity(host, "EVT-1");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("EVT-1", intent.getStringExtra("EVENT_ID"));

        // The local DiscoveryServer is started before the activity is set up, so the event lookup
        // has a server to answer it.
        localserver.DiscoveryServer.start();
        ActivityController<PurchaseActivity> controller = Robolectric.buildActivity(PurchaseActivity.class, intent).setup();
        PurchaseActivity activity = controller.get();
        assertNotNull(activity.findViewById(R.id.webview_purchase));
        // the event lookup answers not-found for an event it does not hold, so the flow shows its error dialog
        long end = System.currentTimeMillis() + 10000;
        while (!(ShadowDialog.getLatestDialog() instanceof AlertDialog) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void blankEventIdShowsErrorWithoutLoadingPage() {
        // No brand name or color is set this time; only the key is given.
        TicketmasterPurchase.initialize(new TicketmasterConfig.Builder("local-key").build());
        // A single space counts as a blank id: the activity shows a dialog and never has the web
        // view, so findViewById returns null.
        Intent intent = PurchaseActivity.createIntent(ApplicationProvider.getApplicationContext(), " ");
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, activity.findViewById(R.id.webview_purchase));
    }
}
