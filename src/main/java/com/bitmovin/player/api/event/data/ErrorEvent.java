/*
 * Carries an error code, a message and optional extra data of any type.
 */
package com.bitmovin.player.api.event.data;

/**
 * The event object sent when an error occurred.
 */
public class ErrorEvent extends BitmovinPlayerEvent {
    private int code;
    private String message;
    private Object data;

    public ErrorEvent(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /**
     * Delegates to the full constructor with null data, so getData returns null for errors built
     * this way.
     */
    public ErrorEvent(int code, String message) {
        this(code, message, null);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
