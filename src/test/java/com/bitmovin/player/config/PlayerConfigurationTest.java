/*
 * Tests two round trips for PlayerConfiguration: JSON text into the object, and the object through
 * an Android Parcel and back through CREATOR. The Robolectric runner supplies a working Parcel on
 * the plain JVM.
 */
package com.bitmovin.player.config;

import android.os.Parcel;

import com.bitmovin.player.config.drm.WidevineConfiguration;
import com.bitmovin.player.config.media.MediaSourceType;
import com.bitmovin.player.config.media.SourceItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayerConfigurationTest {

    @Test
    public void fromJsonReadsTheConfigurationUnderItsSerializedNames() {
        // The keys are the serialized names: playback holds the two flags, and source holds the
        // stream and its title. An hls entry has to yield a source item of type HLS.
        PlayerConfiguration configuration = PlayerConfiguration.fromJSON("{"
                + "\"key\": \"player-key\","
                + "\"playback\": {\"autoplay\": true, \"muted\": true},"
                + "\"source\": {\"hls\": \"http://127.0.0.1:1/stream.m3u8\", \"title\": \"Game\"}"
                + "}");

        assertEquals("player-key", configuration.getKey());
        assertTrue(configuration.getPlaybackConfiguration().isAutoplayEnabled());
        assertTrue(configuration.getPlaybackConfiguration().isMuted());
        assertEquals(MediaSourceType.HLS, configuration.getSourceItem().getType());
        assertEquals("Game", configuration.getSourceItem().getTitle());
    }

    @Test
    public void aProtectedSourceKeepsItsDrmConfigurationThroughAParcel() {
        SourceItem item = new SourceItem("http://127.0.0.1:1/stream.mpd");
        item.addDRMConfiguration(new WidevineConfiguration("http://127.0.0.1:1/license"));
        PlayerConfiguration configuration = new PlayerConfiguration("player-key");
        configuration.setSourceItem(item);

        Parcel parcel = Parcel.obtain();
        configuration.writeToParcel(parcel, 0);
        // Writing leaves the parcel's position after the written data, so it is rewound to 0;
        // without this, CREATOR would start reading past everything written.
        parcel.setDataPosition(0);
        PlayerConfiguration restored = PlayerConfiguration.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // The single Widevine entry has to come back with its license URL, so the DRM list is part
        // of what gets written for the source item.
        assertEquals(1, restored.getSourceItem().getDrmConfigurations().size());
        assertEquals("http://127.0.0.1:1/license", restored.getSourceItem().getDrmConfigurations().get(0).getLicenseUrl());
    }
}
