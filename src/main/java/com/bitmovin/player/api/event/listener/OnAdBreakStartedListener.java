/*
 * Declares the one callback a listener implements to receive each AdBreakStartedEvent the player
 * sends.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.AdBreakStartedEvent;

/**
 * Listener for AdBreakStartedEvent.
 */
public interface OnAdBreakStartedListener extends EventListener<AdBreakStartedEvent> {
    void onAdBreakStarted(AdBreakStartedEvent event);
}
