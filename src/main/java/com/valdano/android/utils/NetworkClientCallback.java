/*
 * Outcome of a NetworkClient request: the response text on success, or the error together with any
 * error body.
 */
package com.valdano.android.utils;

/**
 * Receives the outcome of a {@link NetworkClient} request, on the worker thread that ran it.
 */
public interface NetworkClientCallback {
    void onSuccess(String response);

    /**
     * @param response the response body when the server answered with an error, else null
     */
    void onFailure(Throwable error, String response);
}
