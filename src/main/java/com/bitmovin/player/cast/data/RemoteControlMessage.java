/*
 * Holds an immutable message envelope: an int type code and an untyped payload, both set once in
 * the constructor and exposed read-only.
 */
package com.bitmovin.player.cast.data;

/**
 * A message to the cast receiver: its type (1 method call, 2 custom data) and its data.
 */
public class RemoteControlMessage {
    private final int type;
    private final Object data;

    public RemoteControlMessage(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
