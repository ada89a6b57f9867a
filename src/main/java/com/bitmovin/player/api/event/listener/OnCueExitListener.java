/*
 * Declares the typed listener for CueExitEvent, handled by its onCueExit callback.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.CueExitEvent;

/**
 * Listener for CueExitEvent.
 */
public interface OnCueExitListener extends EventListener<CueExitEvent> {
    void onCueExit(CueExitEvent event);
}
