package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.track.SubtitleTrack;
import com.google.gson.annotations.SerializedName;

/**
 * The event object sent when the subtitle has been removed.
 *
 */
public class SubtitleRemovedEvent extends BitmovinPlayerEvent {

    /**
     * Serialized under the key "subtitle", not under the field name.
     */
    @SerializedName("subtitle")
    private SubtitleTrack subtitleTrack;

    /**
     * Stores the track exactly as it was passed in.
     */
    public SubtitleRemovedEvent(SubtitleTrack subtitleTrack) {
        this.subtitleTrack = subtitleTrack;
    }

    /**
     * @return the track that has been removed
     */
    public SubtitleTrack getSubtitleTrack() {
        return subtitleTrack;
    }
}
