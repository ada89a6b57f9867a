/*
 * Declares the one callback a listener implements to receive each
 * AudioPlaybackQualityChangedEvent, passed as the event object.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.AudioPlaybackQualityChangedEvent;

/**
 * Listener for AudioPlaybackQualityChangedEvent.
 */
public interface OnAudioPlaybackQualityChangedListener extends EventListener<AudioPlaybackQualityChangedEvent> {
    void onAudioPlaybackQualityChanged(AudioPlaybackQualityChangedEvent event);
}
