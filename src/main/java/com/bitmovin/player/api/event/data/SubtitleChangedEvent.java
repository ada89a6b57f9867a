package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.track.SubtitleTrack;
import com.google.gson.annotations.SerializedName;

/**
 * The event object sent when the currently active subtitle track has switched.
 *
 */
public class SubtitleChangedEvent extends BitmovinPlayerEvent {

    /**
     * Serialized as "sourceSubtitle" and "targetSubtitle", not as the field names.
     */
    @SerializedName("sourceSubtitle")
    private SubtitleTrack oldSubtitleTrack;
    @SerializedName("targetSubtitle")
    private SubtitleTrack newSubtitleTrack;

    /**
     * The old track comes first and the new track second, matching source then target.
     */
    public SubtitleChangedEvent(SubtitleTrack oldSubtitleTrack, SubtitleTrack newSubtitleTrack) {
        this.oldSubtitleTrack = oldSubtitleTrack;
        this.newSubtitleTrack = newSubtitleTrack;
    }

    /**
     * @return the subtitle track switched to
     */
    public SubtitleTrack getNewSubtitleTrack() {
        return newSubtitleTrack;
    }

    /**
     * @return the subtitle track switched from
     */
    public SubtitleTrack getOldSubtitleTrack() {
        return oldSubtitleTrack;
    }
}
