/*
 * Turns a UrlPoller into a self-rescheduling loop. start triggers one immediate poll; each
 * response is parsed into a payload, which is announced only if it differs from the last one, and
 * the next poll is scheduled from that response. stop cancels the pending poll and makes late
 * responses be ignored. shutdown also ends the poller's thread and drops listeners, so a start
 * after it schedules nothing.
 */
package com.velnodex.android.xml;

import com.velnodex.android.hls.analytic.Constant;
import com.velnodex.android.hls.analytic.Session;
import com.velnodex.util.YoLog;
import com.velnodex.util.event.EventSourceImpl;
import com.velnodex.util.net.HttpResponse;
import com.velnodex.util.poller.UrlPoller;

import java.util.List;

/**
 * Polls a session's analytics URL and hands each new VMAP/VAST document to its listeners; the
 * next poll follows the server's Retry-After header, else the document's retry interval.
 */
public class AnalyticPoller extends EventSourceImpl<AnalyticPayload> {

    private final UrlPoller mUrlPoller;
    private final Session mSession;
    private boolean mRunning;
    private AnalyticPayload mLastPayload;

    public AnalyticPoller(String url, Session session) {
        mSession = session;
        mUrlPoller = new UrlPoller(url);
        mUrlPoller.addListener(event -> onResponse(event.getPayload()));
    }

    public boolean isRunning() {
        return mRunning;
    }

    public synchronized void start() {
        if (!mRunning) {
            mRunning = true;
            mUrlPoller.poll();
            YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "Analytic poller started");
        }
    }

    public synchronized void stop() {
        if (mRunning) {
            mUrlPoller.cancelAllPolls();
            mRunning = false;
        }
    }

    public void shutdown() {
        stop();
        mUrlPoller.shutdown();
        removeAllListeners();
    }

    private void onResponse(HttpResponse response) {
        // A response that arrives after stop is dropped without parsing or rescheduling.
        if (!mRunning) return;
        int retrySecs = 0;
        List<String> retry = response.getHeader("Retry-After");
        if (retry != null && !retry.isEmpty()) {
            try {
                // Fractional seconds round up, so "2.5" gives 3; a value that isn't a number, such
                // as an HTTP date, leaves 0.
                retrySecs = (int) Math.ceil(Double.parseDouble(retry.get(0)));
            } catch (NumberFormatException ignored) {
                retrySecs = 0;
            }
        }
        AnalyticPayload payload = null;
        if (response.isSuccess() && response.getContent() != null && response.getContent().length > 0) {
            payload = AnalyticParser.parse(response.getContent(), mSession, retrySecs);
        } else {
            YoLog.w(Constant.getLogTag(), "Analytic poll failed, status: " + response.getStatus());
        }
        if (payload != null && !payload.equals(mLastPayload)) {
            mLastPayload = payload;
            notify(payload);
        }
        // The delay is the payload's interval, else Retry-After in milliseconds, else the
        // session's target duration; for example, a failed poll with Retry-After 3 waits 3000.
        int next = payload != null ? payload.getRetry() : (retrySecs > 0 ? retrySecs * 1000 : mSession.getTargetDuration());
        synchronized (this) {
            // Checked under the same lock as stop, so a stop that lands between parsing and this
            // point prevents a new poll.
            if (mRunning) mUrlPoller.pollDelayed(next);
        }
    }
}
