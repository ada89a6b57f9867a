/*
 * Declares the one callback a listener implements to receive each
 * AudioDownloadQualityChangedEvent, passed as the event object.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.AudioDownloadQualityChangedEvent;

/**
 * Listener for AudioDownloadQualityChangedEvent.
 */
public interface OnAudioDownloadQualityChangedListener extends EventListener<AudioDownloadQualityChangedEvent> {
    void onAudioDownloadQualityChanged(AudioDownloadQualityChangedEvent event);
}
