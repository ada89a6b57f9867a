/*
 * Lists one deserializer for each kind of stored track state key: DASH, HLS, Smooth, progressive
 * and thumbnail. DownloadHandlerBase passes this array to TrackStateStore.read when a handler is
 * prepared. The private constructor keeps the class from being instantiated.
 */
package com.bitmovin.player.offline;

import com.bitmovin.player.offline.state.ProgressiveStreamKey;
import com.bitmovin.player.offline.state.SerializableKey;
import com.bitmovin.player.offline.state.ThumbnailStreamKey;
import com.bitmovin.player.offline.state.keys.DashStreamKey;
import com.bitmovin.player.offline.state.keys.HlsStreamKey;
import com.bitmovin.player.offline.state.keys.SmoothStreamKey;

/**
 * The readers of every kind of track state key.
 */
public final class TrackStateSerializers {
    public static final SerializableKey.Deserializer[] DEFAULT = {
            DashStreamKey.deserializer,
            HlsStreamKey.deserializer,
            SmoothStreamKey.deserializer,
            ProgressiveStreamKey.deserializer,
            ThumbnailStreamKey.deserializer,
    };

    private TrackStateSerializers() {
    }
}
