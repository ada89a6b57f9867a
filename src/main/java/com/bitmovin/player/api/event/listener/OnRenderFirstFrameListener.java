/*
 * Declares the typed listener for RenderFirstFrameEvent, handled by its single onRenderFirstFrame
 * callback.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.RenderFirstFrameEvent;

/**
 * Listener for RenderFirstFrameEvent.
 */
public interface OnRenderFirstFrameListener extends EventListener<RenderFirstFrameEvent> {
    void onRenderFirstFrame(RenderFirstFrameEvent event);
}
