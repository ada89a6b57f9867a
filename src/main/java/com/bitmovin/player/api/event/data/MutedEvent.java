package com.bitmovin.player.api.event.data;

/**
 * The event object sent when the player was muted.
 */
public class MutedEvent extends BitmovinPlayerEvent {
}
