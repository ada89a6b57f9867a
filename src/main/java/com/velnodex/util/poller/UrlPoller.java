/*
 * Runs requests for one URL on a single scheduled thread and passes every response to its
 * listeners. Only the latest scheduled poll is tracked, and shutdown stops the thread so later
 * polls are ignored.
 */
package com.velnodex.util.poller;

import com.velnodex.util.event.EventSourceImpl;
import com.velnodex.util.net.HttpConnection;
import com.velnodex.util.net.HttpRequest;
import com.velnodex.util.net.HttpResponse;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Requests a URL on demand or after a delay, on its own thread, and hands each response to its
 * listeners.
 */
public class UrlPoller extends EventSourceImpl<HttpResponse> {

    private final String mUrl;
    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> mPending;

    public UrlPoller(String url) {
        mUrl = url;
    }

    public void poll() {
        pollDelayed(0);
    }

    public synchronized void pollDelayed(int delayMillis) {
        // After shutdown, nothing is scheduled and no error is raised.
        if (mExecutor.isShutdown()) return;
        // Scheduling replaces mPending, so cancelAllPolls reaches only the most recent poll; a
        // negative delay is treated as 0.
        mPending = mExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = request(mUrl);
                UrlPoller.this.notify(response);
            }
        }, Math.max(delayMillis, 0), TimeUnit.MILLISECONDS);
    }

    /**
     * Performs one request; subclasses may add request properties.
     */
    protected HttpResponse request(String url) {
        final HttpResponse[] result = new HttpResponse[1];
        HttpConnection.get(new HttpRequest(url), event -> result[0] = event.getPayload());
        // The result is read as soon as get returns, so only a listener call made during get is
        // seen; otherwise a status-0 response with the message "no response" is passed on.
        return result[0] != null ? result[0] : new HttpResponse(0, "no response");
    }

    public synchronized void cancelAllPolls() {
        if (mPending != null) {
            // Passing false lets a request that is already running finish and still notify
            // listeners.
            mPending.cancel(false);
            mPending = null;
        }
    }

    public synchronized void shutdown() {
        cancelAllPolls();
        mExecutor.shutdownNow();
        removeAllListeners();
    }
}
