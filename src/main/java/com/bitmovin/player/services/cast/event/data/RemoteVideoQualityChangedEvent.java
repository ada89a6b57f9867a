package com.bitmovin.player.services.cast.event.data;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;
import com.google.gson.annotations.SerializedName;

/**
 * Event indicating that the video quality has been changed
 */
public class RemoteVideoQualityChangedEvent extends BitmovinPlayerEvent {
    /**
     * Both ids carry explicit JSON keys, so the field names may change without altering the
     * serialized form.
     */
    @SerializedName("targetQualityId")
    private String targetQualityId;

    @SerializedName("sourceQualityId")
    private String sourceQualityId;

    /**
     * Constructor
     *
     * @param targetQualityId The target quality id
     * @param sourceQualityId The source quality id
     */
    public RemoteVideoQualityChangedEvent(String targetQualityId, String sourceQualityId) {
        // The order is target first, then source. Both parameters are strings, so swapped
        // arguments compile without error.
        this.targetQualityId = targetQualityId;
        this.sourceQualityId = sourceQualityId;
    }

    /**
     * Get the source quality id
     *
     * @return The source quality id
     */
    public String getSourceQualityId() {
        return this.sourceQualityId;
    }

    /**
     * Get the target quality id
     *
     * @return The target quality id
     */
    public String getTargetQualityId() {
        return this.targetQualityId;
    }
}
