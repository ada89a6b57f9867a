/*
 * Declares the typed listener for PlayEvent, handled by onPlay.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.PlayEvent;

/**
 * Listener for PlayEvent.
 */
public interface OnPlayListener extends EventListener<PlayEvent> {
    void onPlay(PlayEvent event);
}
