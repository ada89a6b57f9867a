package com.bitmovin.player.services.cast.event.data;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;
import com.google.gson.annotations.SerializedName;

/**
 * Event indicating that the audio quality has been changed
 */
public class RemoteAudioQualityChangedEvent extends BitmovinPlayerEvent {
    /**
     * Both ids carry explicit JSON keys, so the field names can change without touching the wire
     * format.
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
    public RemoteAudioQualityChangedEvent(String targetQualityId, String sourceQualityId) {
        // The order is target then source, the reverse of the getters' order; swapping the
        // arguments at a call site will not be caught by the compiler, since both are strings.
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
