// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.drm;

import java.io.IOException;
import java.util.Map;

public interface DrmSession<T extends ExoMediaCrypto> {

    class DrmSessionException extends IOException {
        public DrmSessionException(Throwable cause) { super(cause); }
    }

    int STATE_RELEASED = 0;
    int STATE_ERROR = 1;
    int STATE_OPENING = 2;
    int STATE_OPENED = 3;
    int STATE_OPENED_WITH_KEYS = 4;

    int getState();

    DrmSessionException getError();

    T getMediaCrypto();

    Map<String, String> queryKeyStatus();

    byte[] getOfflineLicenseKeySetId();

    void acquire();

    void release();
}
