package com.bitmovin.player.api.event.data;

/**
 * The event object sent when playback has finished.
 */
public class PlaybackFinishedEvent extends BitmovinPlayerEvent {
}
