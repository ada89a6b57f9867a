/*
 * Defines how subtitle tracks are added, removed, selected by id and listed, plus default cue
 * anchors and one shared track that stands for subtitles being off.
 */
package com.bitmovin.player.subtitle;

import com.bitmovin.player.config.track.Cue;
import com.bitmovin.player.config.track.SubtitleTrack;
import com.bitmovin.player.core.Playback;

public interface SubtitleController extends Playback {
    Cue.AnchorType DEFAULT_LINE_ANCHOR = Cue.AnchorType.ANCHOR_TYPE_MIDDLE;
    Cue.AnchorType DEFAULT_POSITION_ANCHOR = DEFAULT_LINE_ANCHOR;

    SubtitleTrack OFF_TRACK = new SubtitleTrack("", "off", null, true, null);

    void addSubtitle(SubtitleTrack subtitleTrack);

    void removeSubtitle(String id);

    void setSubtitle(String id);

    SubtitleTrack[] getAvailableSubtitles();

    SubtitleTrack getSubtitle();
}
