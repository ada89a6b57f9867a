package com.bitmovin.player.api.event.data;

/**
 * The event object sent when playback stalls.
 */
public class StallStartedEvent extends BitmovinPlayerEvent {
}
