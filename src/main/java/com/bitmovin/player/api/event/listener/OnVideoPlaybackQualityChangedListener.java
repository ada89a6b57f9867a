/*
 * Declares the typed listener for VideoPlaybackQualityChangedEvent, handled by its single
 * onVideoPlaybackQualityChanged callback method, one per event type.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.VideoPlaybackQualityChangedEvent;

/**
 * Listener for VideoPlaybackQualityChangedEvent.
 */
public interface OnVideoPlaybackQualityChangedListener extends EventListener<VideoPlaybackQualityChangedEvent> {
    void onVideoPlaybackQualityChanged(VideoPlaybackQualityChangedEvent event);
}
