package com.bitmovin.player.api.event.data;

/**
 * The event object sent when the player is ready to play.
 */
public class ReadyEvent extends BitmovinPlayerEvent {
}
