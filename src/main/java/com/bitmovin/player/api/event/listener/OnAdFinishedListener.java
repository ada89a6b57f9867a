/*
 * Declares the one callback a listener implements to receive each AdFinishedEvent.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.AdFinishedEvent;

/**
 * Listener for AdFinishedEvent.
 */
public interface OnAdFinishedListener extends EventListener<AdFinishedEvent> {
    void onAdFinished(AdFinishedEvent event);
}
