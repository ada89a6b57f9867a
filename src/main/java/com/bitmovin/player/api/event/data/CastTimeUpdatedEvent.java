package com.bitmovin.player.api.event.data;

/**
 * The event object sent when the time of the cast receiver was updated.
 */
public class CastTimeUpdatedEvent extends BitmovinPlayerEvent {
}
