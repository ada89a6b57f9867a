// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2;

public final class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f);
    public final float speed;
    public final float pitch;
    public final boolean skipSilence;

    public PlaybackParameters(float speed) { this(speed, 1f, false); }
    public PlaybackParameters(float speed, float pitch) { this(speed, pitch, false); }
    /**
     * Accepts any speed and pitch here, while ExoPlayer's constructor rejects values not above
     * zero.
     */
    public PlaybackParameters(float speed, float pitch, boolean skipSilence) {
        this.speed = speed;
        this.pitch = pitch;
        this.skipSilence = skipSilence;
    }

    @Override public boolean equals(Object o) {
        if (!(o instanceof PlaybackParameters)) return false;
        PlaybackParameters p = (PlaybackParameters) o;
        return speed == p.speed && pitch == p.pitch && skipSilence == p.skipSilence;
    }
    @Override public int hashCode() {
        return 31 * (31 * Float.floatToIntBits(speed) + Float.floatToIntBits(pitch)) + (skipSilence ? 1 : 0);
    }
}
