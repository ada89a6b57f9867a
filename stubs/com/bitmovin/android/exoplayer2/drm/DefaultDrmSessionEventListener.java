// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.drm;

public interface DefaultDrmSessionEventListener {
    default void onDrmSessionAcquired() {}
    default void onDrmKeysLoaded() {}
    default void onDrmSessionManagerError(Exception error) {}
    default void onDrmKeysRestored() {}
    default void onDrmKeysRemoved() {}
    default void onDrmSessionReleased() {}
}
