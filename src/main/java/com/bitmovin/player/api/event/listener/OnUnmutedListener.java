/*
 * Declares the typed listener for UnmutedEvent, handled by its onUnmuted callback.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.UnmutedEvent;

/**
 * Listener for UnmutedEvent.
 */
public interface OnUnmutedListener extends EventListener<UnmutedEvent> {
    void onUnmuted(UnmutedEvent event);
}
