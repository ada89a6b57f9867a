package com.bitmovin.player.api.event.data;

/**
 * The event object sent when the player was unmuted.
 */
public class UnmutedEvent extends BitmovinPlayerEvent {
}
