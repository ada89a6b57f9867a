package com.dalbenex.clientauth.exceptions;

/**
 * Dalbenex Client Auth Base Exception so that we can parent all ClientAuth
 * Exceptions
 */
public class ClientAuthException extends RuntimeException {

    /**
     * Unchecked, so callers are not forced to catch it; catching this type catches every
     * ClientAuth subclass.
     */
    public ClientAuthException() {
    }

    public ClientAuthException(String message) {
        super(message);
    }

    public ClientAuthException(String message, Throwable cause) {
        super(message, cause);
    }

    public ClientAuthException(Throwable cause) {
        super(cause);
    }
}
