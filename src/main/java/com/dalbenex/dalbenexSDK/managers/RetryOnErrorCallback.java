package com.dalbenex.dalbenexSDK.managers;

/**
 * Callback to fire when listener wants retry functionality
 *
 */
public interface RetryOnErrorCallback {

    /**
     * Lets the error receiver run the failed operation again.
     */
    void onRetry();
}
