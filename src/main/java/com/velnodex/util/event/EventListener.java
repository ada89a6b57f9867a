/*
 * Callback an event source invokes with each event it sends.
 */
package com.velnodex.util.event;

/**
 * Receives the events of an EventSource.
 */
public interface EventListener<P> {
    void handle(Event<P> event);
}
