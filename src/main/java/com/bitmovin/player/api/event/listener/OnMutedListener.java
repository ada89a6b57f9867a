/*
 * Declares the typed listener for MutedEvent, handled by onMuted.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.MutedEvent;

/**
 * Listener for MutedEvent.
 */
public interface OnMutedListener extends EventListener<MutedEvent> {
    void onMuted(MutedEvent event);
}
