package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.quality.AudioQuality;
import com.google.gson.annotations.SerializedName;

/**
 * The event object sent when the audio has switched to a new quality.
 *
 */
public class AudioPlaybackQualityChangedEvent extends BitmovinPlayerEvent {

    /**
     * Serialized as "sourceQuality" and "targetQuality"; the keys are kept even if the fields are
     * renamed.
     */
    @SerializedName("sourceQuality")
    private AudioQuality oldAudioQuality;

    @SerializedName("targetQuality")
    private AudioQuality newAudioQuality;

    /**
     * The old quality comes first and the new quality second.
     */
    public AudioPlaybackQualityChangedEvent(AudioQuality oldAudioQuality, AudioQuality newAudioQuality) {
        this.oldAudioQuality = oldAudioQuality;
        this.newAudioQuality = newAudioQuality;
    }

    /**
     * @return the audio quality switched to
     */
    public AudioQuality getNewAudioQuality() {
        return newAudioQuality;
    }

    /**
     * @return the audio quality switched from
     */
    public AudioQuality getOldAudioQuality() {
        return oldAudioQuality;
    }
}
