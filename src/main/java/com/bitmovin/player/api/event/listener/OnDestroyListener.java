/*
 * Declares the typed listener for DestroyEvent, handled by its onDestroy callback.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.DestroyEvent;

/**
 * Listener for DestroyEvent.
 */
public interface OnDestroyListener extends EventListener<DestroyEvent> {
    void onDestroy(DestroyEvent event);
}
