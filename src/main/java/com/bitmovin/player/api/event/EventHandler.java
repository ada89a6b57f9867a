/*
 * Registers and unregisters listeners of any event type through one pair of methods.
 */
package com.bitmovin.player.api.event;

import com.bitmovin.player.api.event.listener.EventListener;

/**
 * Something the application can register event listeners with.
 */
public interface EventHandler {
    void addEventListener(EventListener<?> listener);

    void removeEventListener(EventListener<?> listener);
}
