package com.bitmovin.player.api.event.data;

/**
 * The event object sent when playback on the cast receiver was paused.
 */
public class CastPausedEvent extends BitmovinPlayerEvent {
}
