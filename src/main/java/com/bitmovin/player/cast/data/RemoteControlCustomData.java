/*
 * Holds an immutable pairing of a name and an arbitrary payload object, both fixed at construction
 * and only read afterwards.
 */
package com.bitmovin.player.cast.data;

/**
 * Named custom data sent to the cast receiver.
 */
public class RemoteControlCustomData {
    private final String name;
    private final Object data;

    public RemoteControlCustomData(String name, Object data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public Object getData() {
        return data;
    }
}
