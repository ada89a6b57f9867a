/*
 * Declares the typed listener for CastPlaybackFinishedEvent, handled by its single
 * onCastPlaybackFinished callback method.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.CastPlaybackFinishedEvent;

/**
 * Listener for CastPlaybackFinishedEvent.
 */
public interface OnCastPlaybackFinishedListener extends EventListener<CastPlaybackFinishedEvent> {
    void onCastPlaybackFinished(CastPlaybackFinishedEvent event);
}
