/*
 * Supplies a no-op onInitialData, so subclasses must implement only onError and
 * onBackgroundTasksComplete.
 */
package com.dalbenex.dalbenexSDK.managers;

public abstract class DataManagerCallback<T> implements DataManagerCallbackInterface<T> {
    @Override
    public abstract void onError(String errorMessage, RetryOnErrorCallback retryOnErrorCallback);

    @Override
    public void onInitialData(T initialData) {
        //no-op
    }

    @Override
    public abstract void onBackgroundTasksComplete(T data);
}
