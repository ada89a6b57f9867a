/*
 * Adds no fields; every value goes straight to the shared quality base.
 */
package com.bitmovin.player.config.quality;

/**
 * A quality of an audio track.
 */
public class AudioQuality extends Quality {
    public AudioQuality(String id, String label, int bitrate, String codec) {
        super(id, label, bitrate, codec);
    }
}
