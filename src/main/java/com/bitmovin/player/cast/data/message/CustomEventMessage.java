/*
 * Holds a custom receiver event after decoding: the name it was sent under and the event object.
 * The event is null when the name is not registered.
 */
package com.bitmovin.player.cast.data.message;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;

/**
 * A custom event sent by the cast receiver: its registered name and the event.
 */
public class CustomEventMessage {
    private final String name;
    private final BitmovinPlayerEvent event;

    public CustomEventMessage(String name, BitmovinPlayerEvent event) {
        this.name = name;
        this.event = event;
    }

    public String getName() {
        return name;
    }

    public BitmovinPlayerEvent getEvent() {
        return event;
    }
}
