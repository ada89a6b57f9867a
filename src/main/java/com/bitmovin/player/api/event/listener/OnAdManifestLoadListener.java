/*
 * Declares the one callback a listener implements to receive each AdManifestLoadEvent the player
 * sends.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.AdManifestLoadEvent;

/**
 * Listener for AdManifestLoadEvent.
 */
public interface OnAdManifestLoadListener extends EventListener<AdManifestLoadEvent> {
    void onAdManifestLoad(AdManifestLoadEvent event);
}
