/*
 * Declares the one callback a listener implements to receive each AudioQualityChangedEvent the
 * player sends.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.AudioQualityChangedEvent;

/**
 * Listener for AudioQualityChangedEvent.
 */
public interface OnAudioQualityChangedListener extends EventListener<AudioQualityChangedEvent> {
    void onAudioQualityChanged(AudioQualityChangedEvent event);
}
