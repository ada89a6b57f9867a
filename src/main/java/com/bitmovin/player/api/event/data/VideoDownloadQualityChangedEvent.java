package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.quality.VideoQuality;
import com.google.gson.annotations.SerializedName;

/**
 * The event object sent when the video download quality has switched.
 *
 */
public class VideoDownloadQualityChangedEvent extends BitmovinPlayerEvent {

    /**
     * Serialized as "sourceQuality" and "targetQuality"; the keys are kept even if the fields are
     * renamed.
     */
    @SerializedName("sourceQuality")
    private VideoQuality oldVideoQuality;

    @SerializedName("targetQuality")
    private VideoQuality newVideoQuality;

    /**
     * The old quality comes first and the new quality second.
     */
    public VideoDownloadQualityChangedEvent(VideoQuality oldVideoQuality, VideoQuality newVideoQuality) {
        this.oldVideoQuality = oldVideoQuality;
        this.newVideoQuality = newVideoQuality;
    }

    /**
     * @return the video quality switched to
     */
    public VideoQuality getNewVideoQuality() {
        return newVideoQuality;
    }

    /**
     * @return the video quality switched from
     */
    public VideoQuality getOldVideoQuality() {
        return oldVideoQuality;
    }
}
