/*
 * Checks ad scheduling on the player: after content loads, an ad scheduled at run time starts
 * playing, and skipping it ends the ad and then the ad break. Ad events are written into a local
 * list in order, and the exact list is asserted at the end, so a duplicate or reordered event
 * fails the test. The polling helper drains the main looper before each short sleep, because ad
 * playback starts and finishes across threads.
 */
package com.bitmovin.player.ads;

import android.os.Looper;

import com.bitmovin.player.BitmovinPlayer;
import com.bitmovin.player.api.event.listener.OnAdBreakFinishedListener;
import com.bitmovin.player.api.event.listener.OnAdFinishedListener;
import com.bitmovin.player.api.event.listener.OnAdStartedListener;
import com.bitmovin.player.config.PlayerConfiguration;
import com.bitmovin.player.config.advertising.AdItem;
import com.bitmovin.player.config.advertising.AdSource;
import com.bitmovin.player.config.advertising.AdSourceType;
import com.bitmovin.player.config.media.SourceConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdSchedulingTest {

    /**
     * At most 100 rounds of 20 ms, about 2 seconds; it returns quietly on timeout and the asserts
     * after it report a failure.
     */
    private static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aScheduledPrerollPlaysAndCanBeSkipped() throws InterruptedException {
        BitmovinPlayer player = new BitmovinPlayer(RuntimeEnvironment.getApplication(), new PlayerConfiguration(null));
        List<String> events = new ArrayList<>();
        player.addEventListener((OnAdStartedListener) e -> events.add("AdStarted"));
        player.addEventListener((OnAdFinishedListener) e -> events.add("AdFinished"));
        player.addEventListener((OnAdBreakFinishedListener) e -> events.add("AdBreakFinished"));
        SourceConfiguration source = new SourceConfiguration();
        source.addSourceItem("http://127.0.0.1:1/content.mp4");
        player.load(source);
        // The content load is settled before the ad is scheduled, so the ad plays over a loaded
        // source.
        shadowOf(Looper.getMainLooper()).idle();

        // The ad is scheduled after loading, and the test polls until the player reports an ad in
        // progress.
        player.scheduleAd(new AdItem("pre", new AdSource(AdSourceType.PROGRESSIVE, "http://127.0.0.1:1/ad.mp4")));
        idleUntil(player::isAd);
        assertTrue(player.isAd());
        assertTrue(events.contains("AdStarted"));

        // Skipping emits AdFinished and then AdBreakFinished; the poll waits for the break to end
        // before checking that the player has left ad mode.
        player.skipAd();
        idleUntil(() -> events.contains("AdBreakFinished"));

        assertFalse(player.isAd());
        assertEquals(java.util.Arrays.asList("AdStarted", "AdFinished", "AdBreakFinished"), events);
        player.destroy();
    }
}
