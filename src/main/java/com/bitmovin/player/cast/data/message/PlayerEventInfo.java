/*
 * Holds the name field decoded from a receiver's "info" object, used to find the event's type in
 * the registry.
 */
package com.bitmovin.player.cast.data.message;

/**
 * Names the player event a receiver message carries.
 */
public class PlayerEventInfo {
    private final String name;

    public PlayerEventInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
