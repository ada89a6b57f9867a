package com.bitmovin.player.api.event.data;

/**
 * The event object sent when playback on the cast receiver has finished.
 */
public class CastPlaybackFinishedEvent extends BitmovinPlayerEvent {
}
