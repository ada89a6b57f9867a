package com.bitmovin.player.api.event.data;

/**
 * The event object sent when the first frame was rendered.
 */
public class RenderFirstFrameEvent extends BitmovinPlayerEvent {
}
