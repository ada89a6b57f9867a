/*
 * Declares the one callback a listener implements to receive each AdBreakFinishedEvent the player
 * sends.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.AdBreakFinishedEvent;

/**
 * Listener for AdBreakFinishedEvent.
 */
public interface OnAdBreakFinishedListener extends EventListener<AdBreakFinishedEvent> {
    void onAdBreakFinished(AdBreakFinishedEvent event);
}
