package com.bitmovin.player.services.cast.event.data;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;
import com.bitmovin.player.config.track.SubtitleTrack;
import com.google.gson.annotations.SerializedName;

/**
 * Event for requesting all available subtitles
 */
public class GetAvailableSubtitlesEvent extends BitmovinPlayerEvent {
    /**
     * The annotation fixes the JSON key as subtitleTracks, so the field may be renamed without
     * changing the serialized form.
     */
    @SerializedName("subtitleTracks")
    private SubtitleTrack[] subtitleTracks;

    /**
     * Constructor
     *
     * @param subtitleTracks The subtitle tracks
     */
    public GetAvailableSubtitlesEvent(SubtitleTrack[] subtitleTracks) {
        // The array is stored as passed in, so any change the caller makes later is visible here.
        this.subtitleTracks = subtitleTracks;
    }

    /**
     * Get the subtitle tracks
     *
     * @return The subtitle tracks
     */
    public SubtitleTrack[] getSubtitleTracks() {
        return this.subtitleTracks;
    }
}
