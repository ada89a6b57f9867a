/*
 * Holds a method name and its argument array. The array reference is kept exactly as passed, so
 * later changes to it by the caller show through getArgs.
 */
package com.bitmovin.player.cast.data;

/**
 * A call of a player method on the cast receiver, with its arguments.
 */
public class RemoteControlMethodCallMessageData {
    private final String method;
    private final Object[] args;

    public RemoteControlMethodCallMessageData(String method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    public String getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
