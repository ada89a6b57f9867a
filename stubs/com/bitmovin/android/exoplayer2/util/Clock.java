// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.util;

import android.os.SystemClock;

public interface Clock {
    Clock DEFAULT = new Clock() {
        @Override public long elapsedRealtime() { return SystemClock.elapsedRealtime(); }
        @Override public long uptimeMillis() { return SystemClock.uptimeMillis(); }
        @Override public void sleep(long sleepTimeMs) { SystemClock.sleep(sleepTimeMs); }
    };

    long elapsedRealtime();

    long uptimeMillis();

    void sleep(long sleepTimeMs);
}
