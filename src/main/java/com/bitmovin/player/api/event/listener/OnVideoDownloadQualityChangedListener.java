/*
 * Declares the typed listener for VideoDownloadQualityChangedEvent, handled by its single
 * onVideoDownloadQualityChanged callback method, one per event type.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.VideoDownloadQualityChangedEvent;

/**
 * Listener for VideoDownloadQualityChangedEvent.
 */
public interface OnVideoDownloadQualityChangedListener extends EventListener<VideoDownloadQualityChangedEvent> {
    void onVideoDownloadQualityChanged(VideoDownloadQualityChangedEvent event);
}
