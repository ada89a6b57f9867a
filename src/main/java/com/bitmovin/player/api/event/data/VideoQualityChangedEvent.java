/*
 * Carries the quality before and after a change, so listeners can compare them without tracking
 * the previous quality themselves.
 */
package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.quality.VideoQuality;

/**
 * The event object sent when the video quality has changed.
 */
public class VideoQualityChangedEvent extends BitmovinPlayerEvent {
    /**
     * The constructor stores both qualities as given and checks neither, so either may be null.
     */
    private VideoQuality oldVideoQuality;
    private VideoQuality newVideoQuality;

    public VideoQualityChangedEvent(VideoQuality oldVideoQuality, VideoQuality newVideoQuality) {
        this.oldVideoQuality = oldVideoQuality;
        this.newVideoQuality = newVideoQuality;
    }

    public VideoQuality getOldVideoQuality() {
        return oldVideoQuality;
    }

    public VideoQuality getNewVideoQuality() {
        return newVideoQuality;
    }
}
