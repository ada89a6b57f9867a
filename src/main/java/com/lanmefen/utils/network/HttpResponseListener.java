/*
 * Like BaseResponseListener<T>, but a failure also carries the HTTP status code alongside the
 * message.
 */
package com.lanmefen.utils.network;

/**
 * Result of an HTTP call that gives back a value, or its status code and a message.
 */
public interface HttpResponseListener<T> {
    void onSuccess(T response);

    void onFailure(int status, String errorMessage);
}
