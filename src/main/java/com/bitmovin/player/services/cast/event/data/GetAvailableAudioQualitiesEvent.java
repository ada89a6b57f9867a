package com.bitmovin.player.services.cast.event.data;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;
import com.bitmovin.player.config.quality.AudioQuality;
import com.google.gson.annotations.SerializedName;

/**
 * Event for requesting all available audio qualities
 */
public class GetAvailableAudioQualitiesEvent extends BitmovinPlayerEvent {
    /**
     * The annotation fixes the JSON key as audioQualities, independent of the field name, so a
     * rename keeps the wire format.
     */
    @SerializedName("audioQualities")
    private AudioQuality[] audioQualities;

    /**
     * Constructor
     *
     * @param audioQualities The audio qualities
     */
    public GetAvailableAudioQualitiesEvent(AudioQuality[] audioQualities) {
        // The array reference is kept as is; the caller and this event share the same elements.
        this.audioQualities = audioQualities;
    }

    /**
     * Get the audio qualities
     *
     * @return The audio qualities
     */
    public AudioQuality[] getAudioQualities() {
        return this.audioQualities;
    }
}
