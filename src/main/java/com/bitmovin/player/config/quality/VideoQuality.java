/*
 * Adds frame rate, width and height to the fields the base quality keeps. All three are final, set
 * only in the constructor and not checked, so each value is kept as passed.
 */
package com.bitmovin.player.config.quality;

/**
 * A quality of the video: bitrate, codec, frame rate and size.
 */
public class VideoQuality extends Quality {
    private final float frameRate;
    private final int width;
    private final int height;

    public VideoQuality(String id, String label, int bitrate, String codec, float frameRate, int width, int height) {
        super(id, label, bitrate, codec);
        this.frameRate = frameRate;
        this.width = width;
        this.height = height;
    }

    public float getFrameRate() {
        return frameRate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
