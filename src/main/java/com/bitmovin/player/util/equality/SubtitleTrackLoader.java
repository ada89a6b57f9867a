/*
 * Static lookups over the subtitle tracks configured on a source item; findSubtitleTrack searches
 * the fresh copy that getSubtitleTracks makes.
 */
package com.bitmovin.player.util.equality;

import com.bitmovin.player.config.media.SourceItem;
import com.bitmovin.player.config.track.SubtitleTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the subtitle tracks a source item configures.
 */
public final class SubtitleTrackLoader {
    private SubtitleTrackLoader() {
    }

    /**
     * A new, changeable list of the source item's subtitle tracks; empty without a source item.
     */
    public static List<SubtitleTrack> getSubtitleTracks(SourceItem sourceItem) {
        List<SubtitleTrack> tracks = new ArrayList<>();
        if (sourceItem != null) {
            tracks.addAll(sourceItem.getSubtitleTracks());
        }
        return tracks;
    }

    public static SubtitleTrack findSubtitleTrack(SourceItem sourceItem, String id) {
        for (SubtitleTrack track : getSubtitleTracks(sourceItem)) {
            // A null id matches nothing, not even a track whose id is null; when ids repeat, the
            // first track wins.
            if (id != null && id.equals(track.getId())) {
                return track;
            }
        }
        return null;
    }
}
