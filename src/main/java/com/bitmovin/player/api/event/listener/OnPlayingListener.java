/*
 * Declares the typed listener for PlayingEvent, handled by its onPlaying callback.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.PlayingEvent;

/**
 * Listener for PlayingEvent.
 */
public interface OnPlayingListener extends EventListener<PlayingEvent> {
    void onPlaying(PlayingEvent event);
}
