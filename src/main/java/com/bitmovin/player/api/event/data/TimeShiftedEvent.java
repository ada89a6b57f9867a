package com.bitmovin.player.api.event.data;

/**
 * The event object sent when a time shift has finished.
 */
public class TimeShiftedEvent extends BitmovinPlayerEvent {
}
