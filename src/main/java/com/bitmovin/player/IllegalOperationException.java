/*
 * A checked exception that carries only a message, so callers must catch it or declare it.
 */
package com.bitmovin.player;

/**
 * Thrown when an operation is not allowed in the current state.
 */
public class IllegalOperationException extends Exception {
    public IllegalOperationException(String message) {
        super(message);
    }
}
