package com.bitmovin.player.api.event.data;

/**
 * The event object sent when the time shift position has left the DVR window.
 */
public class DvrWindowExceededEvent extends BitmovinPlayerEvent {
}
