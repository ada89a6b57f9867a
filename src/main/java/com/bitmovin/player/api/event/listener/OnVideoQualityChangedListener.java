/*
 * Declares the typed listener for VideoQualityChangedEvent, handled by its single
 * onVideoQualityChanged callback method here.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.VideoQualityChangedEvent;

/**
 * Listener for VideoQualityChangedEvent.
 */
public interface OnVideoQualityChangedListener extends EventListener<VideoQualityChangedEvent> {
    void onVideoQualityChanged(VideoQualityChangedEvent event);
}
