/*
 * Holds a decoded player event: its info naming the event, and the data decoded as the registry's
 * data class, or null if unregistered.
 */
package com.bitmovin.player.cast.data.message;

/**
 * A player event forwarded by the cast receiver: which event, and its data.
 */
public class PlayerEventMessage {
    private final PlayerEventInfo info;
    private final Object data;

    public PlayerEventMessage(PlayerEventInfo info, Object data) {
        this.info = info;
        this.data = data;
    }

    public PlayerEventInfo getInfo() {
        return info;
    }

    public Object getData() {
        return data;
    }
}
