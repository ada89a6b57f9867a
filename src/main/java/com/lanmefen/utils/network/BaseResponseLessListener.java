/*
 * Callback pair for a call with no result value: success, or failure with a message.
 */
package com.lanmefen.utils.network;

/**
 * Result of a call that gives back no value, or a failure message.
 */
public interface BaseResponseLessListener {
    void onSuccess();

    void onFailure(String errorMessage);
}
