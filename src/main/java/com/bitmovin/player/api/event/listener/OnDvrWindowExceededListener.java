/*
 * Declares the typed listener for DvrWindowExceededEvent, handled by its single
 * onDvrWindowExceeded callback.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.DvrWindowExceededEvent;

/**
 * Listener for DvrWindowExceededEvent.
 */
public interface OnDvrWindowExceededListener extends EventListener<DvrWindowExceededEvent> {
    void onDvrWindowExceeded(DvrWindowExceededEvent event);
}
