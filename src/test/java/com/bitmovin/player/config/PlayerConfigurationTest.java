package com.bitmovin.player.config;

import com.bitmovin.player.config.media.MediaSourceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayerConfigurationTest {

    @Test
    public void fromJsonReadsTheConfigurationUnderItsSerializedNames() {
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
}
