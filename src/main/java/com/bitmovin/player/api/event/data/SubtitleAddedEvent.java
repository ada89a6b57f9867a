package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.track.SubtitleTrack;
import com.google.gson.annotations.SerializedName;

/**
 * The event object sent when the subtitle has been added.
 *
 */
public class SubtitleAddedEvent extends BitmovinPlayerEvent {

    /**
     * Serialized under the key "subtitle", not under the field name.
     */
    @SerializedName("subtitle")
    private SubtitleTrack subtitleTrack;

    /**
     * Stores the track exactly as it was passed in.
     */
    public SubtitleAddedEvent(SubtitleTrack subtitleTrack) {
        this.subtitleTrack = subtitleTrack;
    }

    /**
     * @return the track that has been added
     */
    public SubtitleTrack getSubtitleTrack() {
        return subtitleTrack;
    }
}
