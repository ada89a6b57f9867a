/*
 * Stamps each event with the wall-clock time in milliseconds when it is constructed, and prints
 * the event as its class's simple name.
 */
package com.bitmovin.player.api.event.data;

/**
 * Base class of every event the player sends to its listeners; it holds the time it was created.
 */
public class BitmovinPlayerEvent {
    private final long timestamp = System.currentTimeMillis();

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
