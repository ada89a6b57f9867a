/*
 * Declares the one callback a listener implements to receive each AudioChangedEvent.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.AudioChangedEvent;

/**
 * Listener for AudioChangedEvent.
 */
public interface OnAudioChangedListener extends EventListener<AudioChangedEvent> {
    void onAudioChanged(AudioChangedEvent event);
}
