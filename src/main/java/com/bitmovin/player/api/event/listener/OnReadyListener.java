/*
 * Declares the typed listener for ReadyEvent, handled by onReady.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.ReadyEvent;

/**
 * Listener for ReadyEvent.
 */
public interface OnReadyListener extends EventListener<ReadyEvent> {
    void onReady(ReadyEvent event);
}
