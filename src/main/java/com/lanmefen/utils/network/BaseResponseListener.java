/*
 * Callback pair for a call that yields a value of type T, or fails with a message.
 */
package com.lanmefen.utils.network;

/**
 * Result of a call that gives back a value, or a failure message.
 */
public interface BaseResponseListener<T> {
    void onSuccess(T response);

    void onFailure(String errorMessage);
}
