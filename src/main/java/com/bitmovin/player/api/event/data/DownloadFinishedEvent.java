/*
 * Records the outcome of one download, set once in the constructor and read through getters. The
 * class does not validate or derive any of the values.
 */
package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.network.HttpRequestType;

/**
 * The event object sent when a download has finished.
 */
public class DownloadFinishedEvent extends BitmovinPlayerEvent {
    private HttpRequestType downloadType;
    private String url;
    /**
     * Kept apart from url, so a listener can tell the requested address from where redirects
     * ended; it is stored exactly as given, null included.
     */
    private String lastRedirectLocation;
    private double downloadTime;
    private int httpStatus;
    private long size;
    /**
     * Passed in on its own and not derived from httpStatus here, so the two are only as consistent
     * as the caller makes them.
     */
    private boolean success;

    public DownloadFinishedEvent(HttpRequestType downloadType, String url, String lastRedirectLocation, double downloadTime, int httpStatus, long size, boolean success) {
        this.downloadType = downloadType;
        this.url = url;
        this.lastRedirectLocation = lastRedirectLocation;
        this.downloadTime = downloadTime;
        this.httpStatus = httpStatus;
        this.size = size;
        this.success = success;
    }

    public HttpRequestType getDownloadType() {
        return downloadType;
    }

    public String getUrl() {
        return url;
    }

    public String getLastRedirectLocation() {
        return lastRedirectLocation;
    }

    public double getDownloadTime() {
        return downloadTime;
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    public long getSize() {
        return size;
    }

    public boolean isSuccess() {
        return success;
    }
}
