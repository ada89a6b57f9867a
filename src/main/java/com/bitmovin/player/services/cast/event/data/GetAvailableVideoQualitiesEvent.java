package com.bitmovin.player.services.cast.event.data;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;
import com.bitmovin.player.config.quality.VideoQuality;
import com.google.gson.annotations.SerializedName;

/**
 * Event for requesting all available video qualities
 */
public class GetAvailableVideoQualitiesEvent extends BitmovinPlayerEvent {
    /**
     * The annotation fixes the JSON key as videoQualities, so the field name can change without
     * altering the wire format.
     */
    @SerializedName("videoQualities")
    private VideoQuality[] videoQualities;

    /**
     * Constructor
     *
     * @param videoQualities The video qualities
     */
    public GetAvailableVideoQualitiesEvent(VideoQuality[] videoQualities) {
        // The array reference is kept, not copied, so the caller and this event share its
        // contents.
        this.videoQualities = videoQualities;
    }

    /**
     * Get the video qualities
     *
     * @return The video qualities
     */
    public VideoQuality[] getVideoQualities() {
        return this.videoQualities;
    }
}
