/*
 * Helpers shared by the screen tests. feeds resets static caches and starts the local servers,
 * returning the feeds server so its requests can be checked. idleUntil runs the main looper until
 * a condition holds or 20 seconds pass. labels reads the menu bar's item texts in order.
 */
package com.lanmefen.grizzlies.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnovex.emkitmanager.EmkitTestSupport;
import com.lanmefen.grizzlies.network.VolleyNetworkProcessor;
import com.lanmefen.grizzlies.utils.DataCache;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.AppFeedsServer;
import localserver.AppHostsServer;

/** What the screen tests share: the local feeds, running the main looper until a request is answered, the menu bar's labels. */
final class Screens {
    private Screens() {
    }

    static AppFeedsServer feeds() {
        // the SDK's servers, a fresh SDK and the device (and the context the app's file provider sets: Robolectric creates no providers)
        EmkitTestSupport.start();
        AppHostsServer.start();
        DataCache.grizzliesSchedule = null; // kept across tests in the same JVM: each screen loads its games itself
        VolleyNetworkProcessor.mCache = null; // the same: each screen's request reaches the feeds
        return AppFeedsServer.start();
    }

    static void idleUntil(BooleanSupplier done) {
        // A 20-second wall-clock limit. Each pass idles the main looper and then sleeps 50 ms so
        // background work and the local servers can answer.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns without the final assert, so an
                // interrupted wait does not fail here.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // One last idle and check, so a condition met by that idle still passes, and a timeout
        // fails with "timed out".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    static List<String> labels(ViewGroup bar) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            View item = bar.getChildAt(i);
            // Every child of the bar is cast to TextView, so any other child type throws a
            // ClassCastException.
            labels.add(((TextView) item).getText().toString());
        }
        return labels;
    }
}
