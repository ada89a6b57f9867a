/*
 * Builds a session for a stream of fixed duration whose ad timeline is fetched in two steps and
 * then kept current by polling. The session is created on the shared executor; it first fetches
 * and parses a VMAP document from the primary URL to get the duration, host and ad breaks, then
 * fetches the master manifest at the derived player URL to learn the analytics URL and session
 * identifier that make up the final player URL. Only once the state is INITIALISED is a poller
 * built; it is started on the first playback start and feeds each payload into
 * onSessionStateChanged, which updates the duration and adds ad breaks. Every path through
 * initialiseSession ends by passing the session to the caller's callback.
 */
package com.velnodex.android.hls.analytic;

import android.text.TextUtils;

import com.velnodex.android.hls.analytic.advert.AdBreak;
import com.velnodex.android.xml.AnalyticParser;
import com.velnodex.android.xml.AnalyticPayload;
import com.velnodex.android.xml.AnalyticPoller;
import com.velnodex.android.xml.DashManifestParser;
import com.velnodex.android.xml.HlsManifestParser;
import com.velnodex.android.xml.PlaylistPayload;
import com.velnodex.android.xml.VmapPayload;
import com.velnodex.hls.player.PlaybackState;
import com.velnodex.util.YoLog;
import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventListener;
import com.velnodex.util.net.HttpConnection;
import com.velnodex.util.net.HttpRequest;
import com.velnodex.util.net.HttpResponse;

import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Non-linear streams of known duration and unknown debut are
 * considered to have a "start over" playback mode.
 */
public class SessionNonLinearStartOver extends SessionNonLinear
{
    /**
     * Null until initialisePoller succeeds after initialisation, and set back to null by shutdown,
     * so every use checks it first.
     */
    private AnalyticPoller mAnalyticPoller;

    /**
     * Asynchronously creates a SessionNonLinearStartOver
     * 
     * @param callback
     *          {@link EventListener} to process the constructed {@link Session}.
     * @param properties
     *          The {@link SessionProperties} used to construct the session.
     */
    public static void create(final EventListener<Session> callback, final SessionProperties properties)
    {
        // Construction and the network requests it starts run on the executor, so the caller's
        // thread is never blocked and the result arrives only through the callback.
        Session.EXECUTOR.submit(new Runnable() {
            @Override
            public void run()
            {
                new SessionNonLinearStartOver(properties).initialiseSession(callback);
            }
        });
    }
    
    /**
     * Private, so create is the only way to obtain an instance.
     */
    private SessionNonLinearStartOver(SessionProperties properties)
    {
        super(properties);
    }

    /**
     * Return the PlaybackMode for the current session
     */
    @Override
    PlaybackMode getPlaybackMode()
    {
        return Session.PlaybackMode.NONLINEARSTARTOVER;
    }
    
    /**
     * Initialise the analytic poller for this session
     */
    private void initialisePoller()
    {
        // Both conditions are needed: the poller needs a URL to poll, and the state must already
        // be INITIALISED, which is why the caller sets that state before calling this.
        if (getAnalyticsUrl() != null && (getState() == Session.State.INITIALISED))
        {
            mAnalyticPoller = new AnalyticPoller(this.getAnalyticsUrl(), this);
            
            // Each polled payload is routed to onSessionStateChanged, which is synchronized, so
            // timeline updates do not interleave with other synchronized session methods.
            mAnalyticPoller.addListener(new EventListener<AnalyticPayload>() {
                @Override
                public void handle(Event<AnalyticPayload> event)
                {
                    onSessionStateChanged(event.getPayload());
                }
            });
            
        }
    }
    
    /**
     * Retrieves VMAP data and builds internal state.
     * <p>
     * Called on SessionNonLinearStartOver creation.
     * <p>
     * <b>N.B.</b> Asynchronous method.
     * 
     * @param callback
     *              {@link EventListener} to capture the now 
     *              initialised {@link Session}.
     */
    @Override
    void initialiseSession(final EventListener<Session> callback)
    {
        final SessionNonLinearStartOver theSession = this;
        // Unlike the parent's request, this VMAP request sends the configured user agent.
        final HttpRequest request = new HttpRequest(getSessionProperties().getPrimaryUrl(),
                getSessionProperties().getUserAgent(),
                getSessionProperties().getConnectTimeout(),
                getSessionProperties().getReadTimeout(),
                getSessionProperties().getRequestTimeout());
        HttpConnection.get(request, new EventListener<HttpResponse>() {
            @Override
            public void handle(Event<HttpResponse> event)
            {
                HttpResponse response = event.getPayload();
                
                if (response.isSuccess())
                {
                    VmapPayload vmapResponse;
                    
                    vmapResponse = (VmapPayload)AnalyticParser.parse(response.getContent(), theSession, 0);
                    
                    // A missing payload, a zero stream duration or a missing host suffix all count
                    // as unusable VMAP and end in NO_ANALYTICS.
                    if (vmapResponse != null && vmapResponse.getStreamDuration() != 0 && vmapResponse.getHostSuffix() != null)
                    {
                        String scheme = null;

                        Matcher m = PATTERN_SCHEME.matcher(getSessionProperties().getPrimaryUrl());

                        if (m.find())
                        {
                            scheme = m.group(1);
                        }
                        else
                        {
                            scheme = "http://";
                            YoLog.w(Constant.getLogTag(), "Unable to match scheme in primary Url, assuming: " + scheme);
                        }
                        
                        setDuration(vmapResponse.getStreamDuration());
                        // At this point the player URL only points at the master manifest; it is
                        // rewritten below once the manifest is parsed.
                        setPlayerUrl(scheme + vmapResponse.getHostNode() + vmapResponse.getHostSuffix());

                        // A break is kept if it has at least one advert or at least one time-based
                        // tracking entry; only breaks with neither are dropped.
                        for (AdBreak adBreak : vmapResponse.getAdBreaks())
                        {
                            /// Marshall responses as to remove empty AdBreaks.
                            if (adBreak.getAdverts().size() == 0 && adBreak.getTimeBasedTrackingMap().isEmpty())
                            {
                                YoLog.w(Constant.getLogTag(), "Discarding empty ad break");
                                continue;
                            }
                            
                            /// Add the adBreak to the parsed object list.
                            mAdBreaks.add(adBreak);
                        }
                        
                        YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), "\n--------------- AD BREAK PARSING SUMMARY ---------------");                        
                        for (AdBreak ab : mAdBreaks)
                        {
                            YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), ab.toString());
                        }
                        YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), "--------------- END PARSING SUMMARY ----------------\n");

                        /// Request the master manifest to build the player url
                        HttpRequest request = new HttpRequest(getPlayerUrl(),
                                getSessionProperties().getUserAgent(),
                                getSessionProperties().getConnectTimeout(),
                                getSessionProperties().getReadTimeout(),
                                getSessionProperties().getRequestTimeout());
                        // The scheme variable is reassigned above, so it is copied into a final
                        // local that the nested listener can capture for rebuilding the player
                        // URL.
                        final String serverData = scheme;
                        HttpConnection.get(request, new EventListener<HttpResponse>()
                        {
                            @Override
                            public void handle(Event<HttpResponse> event)
                            {
                                HttpResponse response = event.getPayload();
                                
                                if (response.isSuccess())
                                {
                                    PlaylistPayload playlistResponse = null;
                                    String data = new String(response.getContent());
                                    // Only a body starting with "#EXTM3U" (any case) is treated as
                                    // HLS; any other body, including one shorter than seven
                                    // characters, is handed to the DASH parser.
                                    if (data.length() >= 7 && "#EXTM3U".equalsIgnoreCase(data.substring(0, 7)))
                                    {
                                        YoLog.d(YoLog.DEBUG_PROXY_INIT, Constant.getLogTag(), "Processing HLS master playlist: " + getPlayerUrl());
                                        
                                        // HLS - May need to process the PlayerUrl
                                        String base = getPlayerUrl().substring(0, getPlayerUrl().lastIndexOf("/")) + "/";
                                        playlistResponse = HlsManifestParser.parse(getPlayerUrl(), data, base);
                                    }
                                    else
                                    {
                                        YoLog.d(YoLog.DEBUG_PROXY_INIT, Constant.getLogTag(), "Processing DASH manifest: " + getPlayerUrl());
                                        playlistResponse = DashManifestParser.parse(data.getBytes());
                                    }
                                    
                                    // The analytics URL is the marker of a usable manifest;
                                    // without it the session falls back to NO_ANALYTICS even
                                    // though the request succeeded.
                                    if (playlistResponse != null && !TextUtils.isEmpty(playlistResponse.getAnalyticUrl()))
                                    {
                                        setAnalyticsUrl(playlistResponse.getAnalyticUrl());
                                        YoLog.i(YoLog.DEBUG_SERVER_INIT, Constant.getLogTag(), "analytics Url: " + getAnalyticsUrl());
                                        
                                        URL url = HttpConnection.getUrl(getPlayerUrl());
                                        if (url != null)
                                        {
                                            String query = url.getQuery();
                                            String path = url.getPath();
                                            // The final URL keeps the manifest's path and query
                                            // but swaps in the playlist's host node and appends
                                            // the session identifier as a ";jsessionid=" path
                                            // parameter before the query.
                                            setPlayerUrl(serverData + playlistResponse.getHostNode() + path + ";jsessionid=" + playlistResponse.getSessionIdentifier() + "?" + query);
                                            
                                            YoLog.i(YoLog.DEBUG_SERVER_INIT, Constant.getLogTag(), "Player Url: " + getPlayerUrl());
                                            // The state must be INITIALISED before
                                            // initialisePoller runs, because the poller is only
                                            // built when that state is already set.
                                            completeWithStatus(State.INITIALISED, 0);
                                            initialisePoller();
                                        }
                                        else
                                        {
                                            YoLog.e(Constant.getLogTag(), "Player Url is invalid: " + getPlayerUrl());
                                            completeWithStatus(State.NO_ANALYTICS, -10);
                                        }
                                    }
                                    else
                                    {
                                        YoLog.e(Constant.getLogTag(), "Unable to process master manifest");
                                        completeWithStatus(State.NO_ANALYTICS, -10);
                                    }
                                }
                                else
                                {
                                    YoLog.e(Constant.getLogTag(), "Manifest request failed, url: " +                                 
                                            vmapResponse.getHostNode() + vmapResponse.getHostSuffix() +  ", status: " + 
                                            response.getStatus() + ", error: " + 
                                            response.getErrorCode());
                                    
                                    int error = response.getErrorCode().getValue();
                                    // The player URL is cleared so the manifest address from the
                                    // VMAP step is not left behind after the failed request.
                                    setPlayerUrl(null);
                                    // When the error code's value is 0 the HTTP status is reported
                                    // instead, so the status always carries a non-zero cause where
                                    // one exists.
                                    completeWithStatus(State.NOT_INITIALISED, error == 0 ? response.getStatus() : error);
                                }
                                
                                // Called once the manifest step has settled, whatever its outcome,
                                // so on the VMAP-success path the callback waits for both
                                // requests.
                                callback.handle(new Event<Session>(theSession));
                            }
                        });
                    }
                    else
                    {
                        YoLog.d(YoLog.DEBUG_SERVER_INIT, Constant.getLogTag(), "unable to parse VMAP data");
                        completeWithStatus(State.NO_ANALYTICS, -10);
                        // The two early-failure branches call back here themselves because the
                        // manifest request, which owns the callback on the success path, is never
                        // made.
                        callback.handle(new Event<Session>(theSession));
                    }
                }
                else
                {
                    YoLog.e(Constant.getLogTag(), "VMAP request failed, url: " +
                            getSessionProperties().getPrimaryUrl() +  ", status: " +
                            response.getStatus() + ", error: " +
                            response.getErrorCode());
                    
                    int error = response.getErrorCode().getValue();
                    completeWithStatus(State.NOT_INITIALISED, error == 0 ? response.getStatus() : error);
                    callback.handle(new Event<Session>(theSession));
                }
            }
        });
    }
    
    /**
     * Start the playback.
     */
    @Override
    public synchronized void onPlaybackStart()
    {
        // A repeat start while already PLAYING is ignored, so neither the base class nor the
        // poller sees it twice.
        if (getPlaybackState() != PlaybackState.PLAYING)
        {
            super.onPlaybackStart();
            // The poller is built during initialisation but only begins polling on the first
            // playback start; the isRunning check keeps later starts from starting it again.
            if (mAnalyticPoller != null && !mAnalyticPoller.isRunning())
            {
                mAnalyticPoller.start();
            }
        }
    }
    
    /**
     * Session update response. The stream has an updated number of AdBreaks and duration.
     * Process the additional data.
     * 
     * @param dataPayload 
     *              The result of the session update request contained in an {@link VmapPayload}
     */
    private synchronized void onSessionStateChanged(AnalyticPayload dataPayload)
    {
        // The payload's retry value replaces the inherited target duration.
        mTargetDuration = dataPayload.getRetry();

        List<AdBreak> adBreaks = ((VmapPayload)dataPayload).getAdBreaks();
        // Each update replaces the duration outright, since the stream length grows as it is
        // refreshed.
        setDuration(((VmapPayload)dataPayload).getStreamDuration());            

        if(adBreaks.isEmpty())
        {
            YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), "Received:" + 0 + " ad breaks, new duration: " + getDuration());
        }
        else
        {
            YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), "Received:" + adBreaks.size() + "ad breaks, new duration: " + getDuration());
        }                

        if(!adBreaks.isEmpty())
        {
            for(AdBreak adBreak : adBreaks)
            {
                /// Marshall responses as to remove empty AdBreaks.
                if(adBreak.getAdverts().size() == 0 && adBreak.getTimeBasedTrackingMap().isEmpty())
                {
                    YoLog.w(Constant.getLogTag(), "Discarding empty ad break");
                    continue;
                }
                
                // Breaks are appended behind those already held, so currentBreak and the position
                // conversions inherited from the parent see both old and new breaks.
                mAdBreaks.add(adBreak);
            }
        }

        for(AnalyticEventListener ael : getListeners("vmap"))
        {
            // Listeners receive the whole payload, including any empty breaks filtered out above.
            ael.onTimelineUpdateReceived((VmapPayload)dataPayload);
        }
    }
    
    /**
     * See {@link Session#shutdown()}
     */
    @Override
    public synchronized void shutdown()
    {
        // The base shutdown runs first, and only then is the poller stopped and released.
        super.shutdown();

        // Synchronous shutdown of polling.
        if(mAnalyticPoller != null)
        {
            // Stopping happens before the field is cleared, so no payload from a running poller
            // arrives after the reference is gone.
            mAnalyticPoller.shutdown();
            mAnalyticPoller = null;
        }
        
        YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "resources released");
    }
}
