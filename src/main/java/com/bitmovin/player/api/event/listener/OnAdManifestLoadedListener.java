/*
 * Declares the one callback a listener implements to receive each AdManifestLoadedEvent the player
 * sends.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.AdManifestLoadedEvent;

/**
 * Listener for AdManifestLoadedEvent.
 */
public interface OnAdManifestLoadedListener extends EventListener<AdManifestLoadedEvent> {
    void onAdManifestLoaded(AdManifestLoadedEvent event);
}
