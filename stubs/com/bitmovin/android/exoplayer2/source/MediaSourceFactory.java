// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source;

import android.net.Uri;
import com.bitmovin.android.exoplayer2.drm.DrmSessionManager;
import com.bitmovin.android.exoplayer2.offline.StreamKey;
import java.util.List;

public interface MediaSourceFactory {
    default MediaSourceFactory setStreamKeys(List<StreamKey> streamKeys) { return this; }

    MediaSourceFactory setDrmSessionManager(DrmSessionManager<?> drmSessionManager);

    MediaSource createMediaSource(Uri uri);

    int[] getSupportedTypes();
}
