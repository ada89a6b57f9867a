package com.bitmovin.player.api.event.data;

/**
 * The event object sent when a seek has finished.
 */
public class SeekedEvent extends BitmovinPlayerEvent {
}
