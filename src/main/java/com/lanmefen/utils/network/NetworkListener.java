/*
 * Outcome callback for a NetworkRequest; both methods receive the OkHttp request that was sent, so
 * one listener can tell its calls apart.
 */
package com.lanmefen.utils.network;

import okhttp3.Request;

/**
 * Callback of a {@link NetworkRequest}: every answer from the server (any status) arrives in
 * onResponse, a call that got no answer in onFailure.
 */
public interface NetworkListener<T> {
    void onResponse(Request request, NetworkResponse<T> response);

    void onFailure(Request request, Throwable t);
}
