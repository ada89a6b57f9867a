package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.track.AudioTrack;
import com.google.gson.annotations.SerializedName;

/**
 * The event object sent when an audio has been added for a specific time in the timeline.
 *
 */
public class AudioAddedEvent extends BitmovinPlayerEvent {

    /**
     * The serialized names "track" and "time" differ from the field names; renaming the fields
     * leaves the JSON keys unchanged.
     */
    @SerializedName("track")
    private AudioTrack audioTrack;

    @SerializedName("time")
    private double time;

    /**
     * The time is in seconds on the timeline.
     */
    public AudioAddedEvent(AudioTrack audioTrack, double time) {
        this.audioTrack = audioTrack;
        this.time = time;
    }

    /**
     * @return the audio track that has been added
     */
    public AudioTrack getAudioTrack() {
        return audioTrack;
    }

    /**
     * @return time in seconds of when the audio has been added
     */
    public double getTime() {
        return time;
    }
}
