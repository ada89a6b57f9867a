package com.dalbenex.clientauth.exceptions;

/**
 * Exception thrown when there's an issue parsing server JSON data and error
 * messages from the server are not neeed
 */
public class ClientAuthDataException extends ClientAuthException {

    /**
     * Unchecked subclass of ClientAuthException, so a catch of the base type also handles data
     * parsing failures.
     */
    public ClientAuthDataException() {

    }

    public ClientAuthDataException(String message) {
        super(message);
    }

    public ClientAuthDataException(String message, Throwable cause) {
        super(message, cause);
    }

    public ClientAuthDataException(Throwable cause) {
        super(cause);
    }

}
