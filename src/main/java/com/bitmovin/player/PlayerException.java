/*
 * An unchecked exception that carries an error code next to its message.
 */
package com.bitmovin.player;

import com.bitmovin.player.api.event.data.ErrorEvent;

/**
 * Thrown when the player cannot do what it was asked; it carries the error code to report.
 */
public class PlayerException extends RuntimeException {
    private final int code;

    public PlayerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Builds a new ErrorEvent from the code and the message on every call.
     */
    public ErrorEvent getDeficiency() {
        return new ErrorEvent(code, getMessage());
    }
}
