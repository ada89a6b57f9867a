/*
 * Takes a request with its type and returns the result as a Future, so an implementation can
 * finish its work asynchronously.
 */
package com.bitmovin.player.config.network;

import java.util.concurrent.Future;

/**
 * Can change an HTTP request before it is sent; a null result sends the request unchanged.
 */
public interface PreprocessHttpRequestCallback {
    Future<HttpRequest> preprocessHttpRequest(HttpRequestType httpRequestType, HttpRequest httpRequest);
}
