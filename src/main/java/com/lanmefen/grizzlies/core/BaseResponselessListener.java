package com.lanmefen.grizzlies.core;

/**
 * Response listener for a request that does not return any data in response on success
 */
public interface BaseResponselessListener {

    /**
     * Success response callback
     */
    void onSuccess();

    /**
     * Error response callback
     *
     * @param errorMessage error message string
     */
    void onFailure(String errorMessage);
}
