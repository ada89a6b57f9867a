/*
 * Extends the custom-event pairing with the class the receiver's data is decoded as, so one lookup
 * gives the event, listener and data types together.
 */
package com.bitmovin.player.cast.data.message;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;

/**
 * A player event the cast receiver forwards: the event is built from the receiver's data class.
 */
public class PlayerEventType extends CustomEventType {
    private final Class<?> dataClass;

    public PlayerEventType(Class<? extends BitmovinPlayerEvent> eventClass, Class<?> listenerClass, Class<?> dataClass) {
        super(eventClass, listenerClass);
        this.dataClass = dataClass;
    }

    public Class<?> getDataClass() {
        return dataClass;
    }
}
