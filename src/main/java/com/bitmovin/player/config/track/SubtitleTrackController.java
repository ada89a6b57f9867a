/*
 * Two callbacks, each given one Cue; the interface holds no state of its own.
 */
package com.bitmovin.player.config.track;

/**
 * Shows and hides the cues of a subtitle track.
 */
public interface SubtitleTrackController {
    void cueEnter(Cue cue);

    void cueExit(Cue cue);
}
