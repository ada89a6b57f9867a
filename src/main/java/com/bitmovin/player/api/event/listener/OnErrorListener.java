/*
 * Declares the typed listener for ErrorEvent, handled by onError.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.ErrorEvent;

/**
 * Listener for ErrorEvent.
 */
public interface OnErrorListener extends EventListener<ErrorEvent> {
    void onError(ErrorEvent event);
}
