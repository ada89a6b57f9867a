/*
 * Like BaseResponseLessListener, but a failure also carries the HTTP status code.
 */
package com.lanmefen.utils.network;

/**
 * Result of an HTTP call that gives back no value, or its status code and a message.
 */
public interface HttpResponseLessListener {
    void onSuccess();

    void onFailure(int status, String errorMessage);
}
