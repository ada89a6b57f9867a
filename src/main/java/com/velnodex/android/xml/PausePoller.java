/*
 * Polls one URL over and over while running, spacing the requests by the response's Retry-After
 * header or by a ten-second default. The constructor builds a UrlPoller and registers a listener
 * that hands each response to onSessionStateChange. start issues the first poll, and each handled
 * response schedules the next, forming a chain. The mRunning flag, changed under the object's lock
 * in start and stop, decides whether that chain continues.
 */
package com.velnodex.android.xml;

import com.velnodex.android.hls.analytic.Constant;
import com.velnodex.util.YoLog;
import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventListener;
import com.velnodex.util.net.HttpResponse;
import com.velnodex.util.poller.UrlPoller;

import java.util.List;
import java.util.Map;

/** Wrapper around a UrlPoller for polling responses from the Pause URL
 */
public class PausePoller
{
    /**
     * Responses that arrive while this is false are dropped without scheduling another poll, which
     * is how stop ends the chain.
     */
    private boolean mRunning;
    private UrlPoller mUrlPoller;
    private final static double POLL_SECS = 10;

    public PausePoller(final String url)
    {
        initialiseUrlPoller(url);
    }

    private void initialiseUrlPoller(final String url)
    {
        mUrlPoller = new UrlPoller(url);
        YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "(Pause) Poller initialising with url: " + url);
        EventListener<HttpResponse> listener = new EventListener<HttpResponse>() {
            @Override
            public void handle(final Event<HttpResponse> event) {
                onSessionStateChange(event.getPayload());
            }
        };
        mUrlPoller.addListener(listener);
    }

    public boolean isRunning() {
        return mRunning;
    }

    private void onSessionStateChange(final HttpResponse response)
    {
        if(mRunning)
        {
            // A failed request ignores headers and waits the default ten seconds, which is 10000
            // ms.
            if(response.isFailed())
            {
                // Just reschedule another poll after the default delay
                double pollDelaySecs = POLL_SECS;
                YoLog.d(YoLog.DEBUG_POLLING, Constant.getLogTag(), "(Pause) Poll failed, poll again in: " + pollDelaySecs + " secs");
                mUrlPoller.pollDelayed((int) (pollDelaySecs * 1000));
            }
            else
            {
                List<String> retryHeaders = null;
                Map<String, List<String>> headers = response.getHeaders();
                if (headers != null)
                {
                    // Only the first value under the exact key Retry-After is read, and a response
                    // without headers uses the default.
                    retryHeaders = headers.get("Retry-After");
                }
                Double pollDelaySecs;
                if (retryHeaders != null && !retryHeaders.isEmpty())
                {
                    try
                    {
                        pollDelaySecs = Double.valueOf(retryHeaders.get(0));
                    }
                    catch (NumberFormatException e)
                    {
                        // A value that is not a number of seconds, such as an HTTP-date, uses the
                        // default delay.
                        pollDelaySecs = POLL_SECS;
                    }
                }
                else
                {
                    pollDelaySecs = POLL_SECS;
                }
                // A header of 2.5 gives 2500 ms, and the int cast drops any fraction of a
                // millisecond.
                mUrlPoller.pollDelayed((int) (pollDelaySecs * 1000));
                YoLog.d(YoLog.DEBUG_POLLING, Constant.getLogTag(), "(Pause) Poll again in: " + pollDelaySecs + " secs");
            }
        }
    }

    public void shutdown()
    {
        // Clearing the flag first means a response still in flight is ignored rather than
        // scheduling a poll on a poller that is being shut down.
        stop();
        mUrlPoller.shutdown();
        YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "(Pause) Poller shutdown");
    }

    public synchronized void start()
    {
        // A second start while running does nothing, so no second chain begins.
        if(mRunning == false)
        {
            mRunning = true;
            mUrlPoller.poll();
            YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "(Pause) Poller started");
        }
    }

    public synchronized void stop()
    {
        if(mRunning)
        {
            mUrlPoller.cancelAllPolls();
            mRunning = false;
            YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "(Pause) Poller stopped");
        }
    }
}
