/*
 * Receives the outcome of loading the beacon receivers list: success or error.
 */
package com.alnovex.emkitproximity.notifier;

/**
 * Result of loading the beacon receivers list.
 */
public interface EmkitReceiverNotifier {
    void onSuccess();

    void onError();
}
