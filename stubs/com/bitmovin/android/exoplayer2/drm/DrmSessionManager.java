// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.drm;

import android.os.Looper;

public interface DrmSessionManager<T extends ExoMediaCrypto> {

    DrmSessionManager<ExoMediaCrypto> DUMMY = new DrmSessionManager<ExoMediaCrypto>() {
        @Override public boolean canAcquireSession(DrmInitData drmInitData) { return false; }

        @Override
        public DrmSession<ExoMediaCrypto> acquireSession(Looper playbackLooper, DrmInitData drmInitData) {
            // Throws here, where the library's dummy returns a session in the error state.
            throw new UnsupportedOperationException("No DRM session manager");
        }

        @Override public Class<ExoMediaCrypto> getExoMediaCryptoType(DrmInitData drmInitData) { return null; }
    };

    @SuppressWarnings("unchecked")
    static <T extends ExoMediaCrypto> DrmSessionManager<T> getDummyDrmSessionManager() {
        return (DrmSessionManager<T>) DUMMY;
    }

    default void prepare() {}

    default void release() {}

    boolean canAcquireSession(DrmInitData drmInitData);

    DrmSession<T> acquireSession(Looper playbackLooper, DrmInitData drmInitData);

    default DrmSession<T> acquirePlaceholderSession(Looper playbackLooper, int trackType) { return null; }

    Class<? extends ExoMediaCrypto> getExoMediaCryptoType(DrmInitData drmInitData);
}
