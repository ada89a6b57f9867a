/*
 * Declares the one callback that receives each AdErrorEvent the player sends.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.AdErrorEvent;

/**
 * Listener for AdErrorEvent.
 */
public interface OnAdErrorListener extends EventListener<AdErrorEvent> {
    void onAdError(AdErrorEvent event);
}
