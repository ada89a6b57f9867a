/*
 * Declares the typed listener for CueEnterEvent, handled by its onCueEnter callback.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.CueEnterEvent;

/**
 * Listener for CueEnterEvent.
 */
public interface OnCueEnterListener extends EventListener<CueEnterEvent> {
    void onCueEnter(CueEnterEvent event);
}
