package com.bitmovin.player.services.cast.event.data;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;
import com.bitmovin.player.config.track.AudioTrack;
import com.google.gson.annotations.SerializedName;

/**
 * Event for requesting all available audio tracks
 */
public class GetAvailableAudioEvent extends BitmovinPlayerEvent {
    /**
     * The JSON key is fixed by the annotation, so renaming the field leaves the serialized form
     * unchanged.
     */
    @SerializedName("audioTracks")
    private AudioTrack[] audioTracks;

    /**
     * Constructor
     *
     * @param audioTracks The audio tracks
     */
    public GetAvailableAudioEvent(AudioTrack[] audioTracks) {
        // The array is stored as given, so later changes to it by the caller show through the
        // getter.
        this.audioTracks = audioTracks;
    }

    /**
     * Get the audio tracks
     *
     * @return The audio tracks
     */
    public AudioTrack[] getAudioTracks() {
        return this.audioTracks;
    }
}
