package com.lanmefen.grizzlies.core;

/**
 * Response listener for a request that contains any data in response on success
 *
 * @param <T> any type
 */
public interface BaseResponseListener<T> {

    /**
     * Success response callback
     *
     * @param response the response data
     */
    void onSuccess(T response);

    /**
     * Error response callback
     *
     * @param errorMessage error message string
     */
    void onFailure(String errorMessage);
}
