/*
 * Drives a Tub session with ID3 ad markers and checks how its TubPlayerPolicy limits seeks. The
 * Tub is loaded with a VOD source and a TubAdPolicy, and the main looper is drained so the queued
 * load work runs. Ad breaks are then reported as start and end marker frames at given playback
 * times, and the policy is asked where each requested seek may land.
 */
package com.bitmovin.player.integration.tub;

import android.os.Looper;

import com.bitmovin.player.config.PlayerConfiguration;
import com.bitmovin.player.config.media.SourceConfiguration;
import com.bitmovin.player.integration.yospace.YospaceAssetType;
import com.bitmovin.player.integration.yospace.config.YospaceConfiguration;
import com.bitmovin.player.integration.yospace.config.YospaceSourceConfiguration;
import com.bitmovin.player.model.Metadata;
import com.bitmovin.player.model.id3.TextInformationFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TubPlayerPolicyTest {

    /**
     * Builds the ID3 text frames of one ad marker: an id made from the sequence, the sequence
     * itself, the marker type and a duration of 10.
     */
    private static Metadata adFrames(String sequence, String type) {
        return new Metadata(Arrays.asList(
                new TextInformationFrame("YMID", null, "ad-" + sequence),
                new TextInformationFrame("YSEQ", null, sequence),
                new TextInformationFrame("YTYP", null, type),
                new TextInformationFrame("YDUR", null, "10")));
    }

    @Test
    public void canSeekToSkipsWatchedAdBreaksAndTrapsSeeksIntoOthers() {
        Tub tub = new Tub(new TubConfiguration(RuntimeEnvironment.getApplication(), new PlayerConfiguration(null),
                new YospaceConfiguration(), null, false));
        SourceConfiguration source = new SourceConfiguration();
        source.addSourceItem("http://127.0.0.1:1/stream.m3u8");
        tub.load(source, new YospaceSourceConfiguration(YospaceAssetType.VOD, false), new TubAdPolicy(5, true), null, null, null);
        // Loading queues its work on the main looper; idling runs that work before the first seek.
        shadowOf(Looper.getMainLooper()).idle();

        // The playhead is moved to 40, past the break at 30, before any marker arrives.
        tub.seek(40);
        shadowOf(Looper.getMainLooper()).idle();
        // An ad break at 30 s that has been played to its end counts as watched.
        tub.onAdMetadata(adFrames("1:1", "S"), 30);
        tub.onAdMetadata(adFrames("1:1", "E"), 40);
        // An ad break at 60 s that has not been watched.
        tub.onAdMetadata(adFrames("1:1", "S"), 60);
        TubPlayerPolicy policy = (TubPlayerPolicy) tub.getPlayerPolicy();

        // 35 lies between the watched break at 30 and the unwatched one at 60, so it is returned
        // unchanged. 62 falls in the unwatched break and is pulled back to 59, one second before
        // it starts. 70 is let through as asked.
        assertEquals(35, policy.canSeekTo(35));
        assertEquals(59, policy.canSeekTo(62));
        assertEquals(70, policy.canSeekTo(70));
        tub.destroy();
    }
}
