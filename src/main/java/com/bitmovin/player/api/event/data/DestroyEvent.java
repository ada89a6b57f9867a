package com.bitmovin.player.api.event.data;

/**
 * The event object sent when the player is destroyed.
 */
public class DestroyEvent extends BitmovinPlayerEvent {
}
