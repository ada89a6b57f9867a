package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.track.AudioTrack;
import com.google.gson.annotations.SerializedName;

/**
 * The event object sent when the currently active audio track has switched.
 *
 */
public class AudioChangedEvent extends BitmovinPlayerEvent {

    /**
     * Serialized as "sourceAudio" and "targetAudio", not as the field names.
     */
    @SerializedName("sourceAudio")
    private AudioTrack oldAudioTrack;

    @SerializedName("targetAudio")
    private AudioTrack newAudioTrack;

    /**
     * The old track comes first and the new track second, matching source then target.
     */
    public AudioChangedEvent(AudioTrack oldAudioTrack, AudioTrack newAudioTrack) {
        this.oldAudioTrack = oldAudioTrack;
        this.newAudioTrack = newAudioTrack;
    }

    /**
     * @return the audio track switched to
     */
    public AudioTrack getNewAudioTrack() {
        return newAudioTrack;
    }

    /**
     * @return the audio track switched from
     */
    public AudioTrack getOldAudioTrack() {
        return oldAudioTrack;
    }
}
