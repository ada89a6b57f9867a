// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3), which is not served: only the members the player code calls. The ad service is not reachable: every ad request answers with an ad error.
package com.google.ads.interactivemedia.v3.api.player;

public final class VideoProgressUpdate {
    public static final VideoProgressUpdate VIDEO_TIME_NOT_READY = new VideoProgressUpdate(-1, -1);

    private final long currentTimeMs;
    private final long durationMs;

    public VideoProgressUpdate(long currentTimeMs, long durationMs) {
        this.currentTimeMs = currentTimeMs;
        this.durationMs = durationMs;
    }

    public long getCurrentTimeMs() { return currentTimeMs; }

    public long getDurationMs() { return durationMs; }

    public float getCurrentTime() { return currentTimeMs / 1000f; }

    public float getDuration() { return durationMs / 1000f; }
}
