/*
 * Gives networking failures their own type under the unchecked ClientAuthException, so callers can
 * catch this case alone or together with the other ClientAuth errors.
 */
package com.dalbenex.clientauth.exceptions;

/**
 * Generic exception thrown when there's a networking error
 */
public class ClientAuthNetworkingException extends ClientAuthException {

    public ClientAuthNetworkingException() {

    }

    public ClientAuthNetworkingException(String message) {
        super(message);
    }

    public ClientAuthNetworkingException(String message, Throwable cause) {
        super(message, cause);
    }

    public ClientAuthNetworkingException(Throwable cause) {
        super(cause);
    }

}
