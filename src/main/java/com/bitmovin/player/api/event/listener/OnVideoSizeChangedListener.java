/*
 * Declares the typed listener for VideoSizeChangedEvent, handled by its single onVideoSizeChanged
 * callback method.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.VideoSizeChangedEvent;

/**
 * Listener for VideoSizeChangedEvent.
 */
public interface OnVideoSizeChangedListener extends EventListener<VideoSizeChangedEvent> {
    void onVideoSizeChanged(VideoSizeChangedEvent event);
}
