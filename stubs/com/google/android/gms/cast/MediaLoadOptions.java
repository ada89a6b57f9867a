// Stand-in for the Google Cast framework (com.google.android.gms.cast), which is not served: only the members the player code calls. No receiver is ever found, so no session starts.
package com.google.android.gms.cast;

import org.json.JSONObject;

public class MediaLoadOptions {
    public static class Builder {
        private boolean autoplay = true;
        private long playPosition;
        private double playbackRate = 1.0;
        private JSONObject customData;

        public Builder setAutoplay(boolean autoplay) {
            this.autoplay = autoplay;
            return this;
        }

        public Builder setPlayPosition(long playPosition) {
            this.playPosition = playPosition;
            return this;
        }

        /**
         * Any rate is stored here, while the Cast builder throws for a rate outside 0.5 to 2.0.
         */
        public Builder setPlaybackRate(double playbackRate) {
            this.playbackRate = playbackRate;
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            this.customData = customData;
            return this;
        }

        public MediaLoadOptions build() {
            return new MediaLoadOptions(autoplay, playPosition, playbackRate, customData);
        }
    }

    private final boolean autoplay;
    private final long playPosition;
    private final double playbackRate;
    private final JSONObject customData;

    private MediaLoadOptions(boolean autoplay, long playPosition, double playbackRate, JSONObject customData) {
        this.autoplay = autoplay;
        this.playPosition = playPosition;
        this.playbackRate = playbackRate;
        this.customData = customData;
    }

    public boolean getAutoplay() { return autoplay; }
    public long getPlayPosition() { return playPosition; }
    public double getPlaybackRate() { return playbackRate; }
    public JSONObject getCustomData() { return customData; }
}
