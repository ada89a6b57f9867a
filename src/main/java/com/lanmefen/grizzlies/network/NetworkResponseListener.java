/*
 * Receives a request's finished NetworkResponse; toObservable turns it into stream events.
 */
package com.lanmefen.grizzlies.network;

public interface NetworkResponseListener<T> {
    void onComplete(NetworkResponse<T> networkResponse);
}
