/*
 * Receives the outcome of a data operation: an error with an optional retry hook, initial data, or
 * the completed result.
 */
package com.dalbenex.dalbenexSDK.managers;

/**
 * Base DataManager callback
 */
public interface DataManagerCallbackInterface<T> {

    void onError(String errorMessage, RetryOnErrorCallback retryOnErrorCallback);

    void onInitialData(T initialData);

    void onBackgroundTasksComplete(T data);
}
