package com.bitmovin.player.api.event.data;

/**
 * The event object sent when playback on the cast receiver has started.
 */
public class CastPlayingEvent extends BitmovinPlayerEvent {
}
