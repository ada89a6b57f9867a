/*
 * Carries the new video width and height and an aspect ratio passed in separately. The ratio is
 * not computed from the width and height here, so it may differ from their quotient.
 */
package com.bitmovin.player.api.event.data;

/**
 * The event object sent when the size of the video has changed.
 */
public class VideoSizeChangedEvent extends BitmovinPlayerEvent {
    private int width;
    private int height;
    private float aspectRatio;

    public VideoSizeChangedEvent(int width, int height, float aspectRatio) {
        this.width = width;
        this.height = height;
        this.aspectRatio = aspectRatio;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }
}
