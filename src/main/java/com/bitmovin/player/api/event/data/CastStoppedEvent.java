package com.bitmovin.player.api.event.data;

/**
 * The event object sent when casting has stopped.
 */
public class CastStoppedEvent extends BitmovinPlayerEvent {
}
