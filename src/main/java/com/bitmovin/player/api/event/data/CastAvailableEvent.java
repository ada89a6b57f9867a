package com.bitmovin.player.api.event.data;

/**
 * The event object sent when the availability of cast devices has changed.
 */
public class CastAvailableEvent extends BitmovinPlayerEvent {
}
