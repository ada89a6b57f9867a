/*
 * Declares the typed listener for CastPlayingEvent, handled by its single onCastPlaying callback.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.CastPlayingEvent;

/**
 * Listener for CastPlayingEvent.
 */
public interface OnCastPlayingListener extends EventListener<CastPlayingEvent> {
    void onCastPlaying(CastPlayingEvent event);
}
