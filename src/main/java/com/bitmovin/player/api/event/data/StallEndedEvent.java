package com.bitmovin.player.api.event.data;

/**
 * The event object sent when a stall has ended.
 */
public class StallEndedEvent extends BitmovinPlayerEvent {
}
