/*
 * Forwards cue enter and exit calls to a delegate that can be swapped through setController. Calls
 * are dropped when no delegate is set or the cue is null.
 */
package com.bitmovin.player.subtitle;

import com.bitmovin.player.config.track.Cue;
import com.bitmovin.player.config.track.SubtitleTrackController;

/**
 * Forwards non-null cues to the assigned controller, if any.
 */
public class SubtitleControllerProxy implements SubtitleTrackController {
    private SubtitleTrackController controller;

    public void setController(SubtitleTrackController controller) {
        this.controller = controller;
    }

    @Override
    public void cueEnter(Cue cue) {
        // The field is read once into a local, so the null check and the call use the same
        // delegate even if setController runs in between.
        SubtitleTrackController controller = this.controller;
        if (controller != null && cue != null) {
            controller.cueEnter(cue);
        }
    }

    @Override
    public void cueExit(Cue cue) {
        SubtitleTrackController controller = this.controller;
        if (controller != null && cue != null) {
            controller.cueExit(cue);
        }
    }
}
