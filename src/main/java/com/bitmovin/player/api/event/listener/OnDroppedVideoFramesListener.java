/*
 * Declares the typed listener for DroppedVideoFramesEvent, handled by its single
 * onDroppedVideoFrames callback method.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.DroppedVideoFramesEvent;

/**
 * Listener for DroppedVideoFramesEvent.
 */
public interface OnDroppedVideoFramesListener extends EventListener<DroppedVideoFramesEvent> {
    void onDroppedVideoFrames(DroppedVideoFramesEvent event);
}
