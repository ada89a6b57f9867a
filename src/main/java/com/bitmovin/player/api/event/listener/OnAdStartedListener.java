/*
 * Declares the one callback that receives each AdStartedEvent the player sends.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.AdStartedEvent;

/**
 * Listener for AdStartedEvent.
 */
public interface OnAdStartedListener extends EventListener<AdStartedEvent> {
    void onAdStarted(AdStartedEvent event);
}
