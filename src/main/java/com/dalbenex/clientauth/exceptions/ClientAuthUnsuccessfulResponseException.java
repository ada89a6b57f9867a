package com.dalbenex.clientauth.exceptions;

/**
 * Exception thrown when there is an unsuccessful response from the server
 * when using the ClientAuth API
 */
public class ClientAuthUnsuccessfulResponseException extends ClientAuthException {

    /**
     * Stays 0 unless the (message, errorCode) constructor set it, so 0 means no code was given.
     */
    private int errorCode;

    public ClientAuthUnsuccessfulResponseException() {

    }

    public ClientAuthUnsuccessfulResponseException(String message) {
        super(message);
    }

    /**
     * Only this constructor records a server error code; the others leave getErrorCode() returning
     * 0.
     */
    public ClientAuthUnsuccessfulResponseException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public ClientAuthUnsuccessfulResponseException(String message, Throwable cause) {
        super(message, cause);
    }

    public ClientAuthUnsuccessfulResponseException(Throwable cause) {
        super(cause);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
