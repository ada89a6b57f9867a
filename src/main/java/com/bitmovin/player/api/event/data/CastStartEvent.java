package com.bitmovin.player.api.event.data;

/**
 * The event object sent when casting is initiated.
 */
public class CastStartEvent extends BitmovinPlayerEvent {
}
