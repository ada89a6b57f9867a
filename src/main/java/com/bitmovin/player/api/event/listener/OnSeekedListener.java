/*
 * Declares the typed listener for SeekedEvent, handled by onSeeked.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.SeekedEvent;

/**
 * Listener for SeekedEvent.
 */
public interface OnSeekedListener extends EventListener<SeekedEvent> {
    void onSeeked(SeekedEvent event);
}
