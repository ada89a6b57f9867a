/*
 * Intercepts player HTTP requests and, only for Widevine license requests with a token handler
 * set, returns a Future that waits for a fresh token before handing the request back. Its get adds
 * the token as the x-isp-token header when it is not null, and otherwise returns the request
 * unchanged. Cancel and status calls pass through to the token future, and every other request
 * returns null.
 */
package com.bitmovin.player.integration.tub

import com.bitmovin.player.config.network.HttpRequest
import com.bitmovin.player.config.network.HttpRequestType
import com.bitmovin.player.config.network.PreprocessHttpRequestCallback
import com.bitmovin.player.integration.tub.util.addHeader
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/**
 * A callback that can be used to cancel, continue or modify HTTP requests issued by the player.
 */
class TubPreprocessHttpRequestCallback : PreprocessHttpRequestCallback {
    var drmTokenHandler: DrmTokenHandler? = null

    override fun preprocessHttpRequest(
        httpRequestType: HttpRequestType,
        httpRequest: HttpRequest
    ): Future<HttpRequest>? {
        if (httpRequestType == HttpRequestType.DRM_LICENSE_WIDEVINE) {
            drmTokenHandler?.refreshDrmToken()?.let { future ->
                return object : Future<HttpRequest> {
                    override fun isDone(): Boolean {
                        return future.isDone
                    }

                    override fun get(): HttpRequest {
                        // Blocks until the token future completes; a null token leaves the request
                        // without the header.
                        future.get()?.let { drmToken ->
                            httpRequest.addHeader("x-isp-token" to drmToken)
                        }
                        return httpRequest
                    }

                    override fun get(timeout: Long, unit: TimeUnit?): HttpRequest {
                        // Same as get, but a timeout on the token future propagates from here.
                        future.get(timeout, unit)?.let { drmToken ->
                            httpRequest.addHeader("x-isp-token" to drmToken)
                        }
                        return httpRequest
                    }

                    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
                        return future.cancel(mayInterruptIfRunning)
                    }

                    override fun isCancelled(): Boolean {
                        return future.isCancelled
                    }
                }
            }
        }

        return null
    }
}
