/*
 * Declares the one callback a listener implements to receive each AudioAddedEvent.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.AudioAddedEvent;

/**
 * Listener for AudioAddedEvent.
 */
public interface OnAudioAddedListener extends EventListener<AudioAddedEvent> {
    void onAudioAdded(AudioAddedEvent event);
}
