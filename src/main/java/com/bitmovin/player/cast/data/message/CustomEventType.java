/*
 * Pairs an event class with the listener class that receives it, so a decoded event can be matched
 * to its handlers. The event class is bounded to BitmovinPlayerEvent, while the listener class is
 * unbounded.
 */
package com.bitmovin.player.cast.data.message;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;

/**
 * A custom event the cast receiver sends: its event class and the listener class it reaches.
 */
public class CustomEventType {
    private final Class<? extends BitmovinPlayerEvent> eventClass;
    /**
     * No bound links it to the event class, so pairing the right listener is up to the registry
     * entries.
     */
    private final Class<?> listenerClass;

    public CustomEventType(Class<? extends BitmovinPlayerEvent> eventClass, Class<?> listenerClass) {
        this.eventClass = eventClass;
        this.listenerClass = listenerClass;
    }

    public Class<? extends BitmovinPlayerEvent> getEventClass() {
        return eventClass;
    }

    public Class<?> getListenerClass() {
        return listenerClass;
    }
}
