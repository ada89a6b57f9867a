package com.velnodex.util.net;

/**
 * An app-supplied connection that the SDK uses instead of its own HTTP connection for tracking
 * requests (set through SessionProperties.protectedConnection).
 */
public interface SecureConnection {

    /**
     * Performs the GET request, ignoring the response body.
     *
     * @return true when the request succeeded
     */
    boolean secureGetForget(HttpRequest request);
}
