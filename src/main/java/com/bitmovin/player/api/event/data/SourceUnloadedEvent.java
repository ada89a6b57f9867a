package com.bitmovin.player.api.event.data;

/**
 * The event object sent when the source was unloaded.
 */
public class SourceUnloadedEvent extends BitmovinPlayerEvent {
}
