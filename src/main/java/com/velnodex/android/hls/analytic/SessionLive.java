/*
 * Drives ad tracking for a live stream session. It first resolves the player and analytics URLs,
 * either from a primary URL request that returns an HLS or DASH manifest or from a playlist
 * payload supplied by the proxy. The analytics feed is then polled for VAST or VMAP payloads,
 * whose ad breaks are queued in mAdBreaks. Timed metadata from the player is matched by advert id
 * against the head of that queue, which drives advert start and end, break start and end, listener
 * callbacks, impressions and tracking reports. A single watchdog future ends the current advert or
 * break when metadata stops arriving. Most handlers synchronize on the session, so the poller,
 * metadata and watchdog threads share this state under one lock. Polling begins only in
 * onPlaybackStart, and only if initialisation reached INITIALISED and created the poller.
 */
package com.velnodex.android.hls.analytic;

import android.text.TextUtils;

import com.velnodex.android.hls.analytic.advert.AdBreak;
import com.velnodex.android.hls.analytic.advert.Advert;
import com.velnodex.android.xml.AnalyticPayload;
import com.velnodex.android.xml.AnalyticPoller;
import com.velnodex.android.xml.DashManifestParser;
import com.velnodex.android.xml.HlsManifestParser;
import com.velnodex.android.xml.PlaylistPayload;
import com.velnodex.android.xml.VastPayload;
import com.velnodex.android.xml.VmapPayload;
import com.velnodex.hls.TimedMetadata;
import com.velnodex.hls.player.PlaybackState;
import com.velnodex.util.ConversionUtils;
import com.velnodex.util.YoLog;
import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventListener;
import com.velnodex.util.event.EventSource;
import com.velnodex.util.net.HttpConnection;
import com.velnodex.util.net.HttpRequest;
import com.velnodex.util.net.HttpResponse;
import com.velnodex.util.net.SecureConnection;
import com.velnodex.util.net.TransferDetails;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class SessionLive extends Session
{
    // Watchdog timer to handle live analytics XML feed delays
    private Future<?> mAdvertEndWatchdog;

    /**
     * Last accepted advert metadata, used for duplicate and sequence checks. It is cleared at
     * break end so the next break's sequence starts fresh.
     */
    private TimedMetadata mLastTimedMetadata;

    /**
     * First-in-sequence metadata whose advert id was in no queued break yet. It is replayed when a
     * VAST break arrives. While it is set, isMetadataInSequence returns false and the watchdog
     * ends the whole break rather than one advert.
     */
    private TimedMetadata mPendingTimedMetadata;
    /**
     * Created only once the session is INITIALISED with an analytics URL, so playback start and
     * shutdown must test it for null.
     */
    private AnalyticPoller mAnalyticPoller;
    /**
     * Taken from the playlist payload and scheduled in milliseconds. It serves as a watchdog
     * timeout and as the grace period in the filler expiry check.
     */
    private int mInterSegmentTimeout;

    // Timed metadata
    private EventSource<TimedMetadata> mTimedMetadataEventSource;
    /**
     * Kept so shutdown can unregister the same listener instance.
     */
    private EventListener<TimedMetadata> mTimedMetadataEventListener;

    @Override
    synchronized void onPlaybackStop()
    {
        super.onPlaybackStop();
    }

    /**
     * Create a live session initialised from the primary URL; the callback receives the session.
     */
    public static void create(final EventListener<Session> callback, final Session.SessionProperties properties)
    {
        // Initialisation runs on the shared executor, so the caller returns at once. The callback
        // is invoked from initialiseFromSession's response handler whatever the outcome.
        Session.EXECUTOR.submit(new Runnable()
        {
            @Override
            public void run()
            {
                new SessionLive(properties).initialiseFromSession(callback);
            }
        });
    }

    /**
     * Create a live session initialised from a playlist payload retrieved through the proxy.
     */
    static void createFromProxy(final EventListener<Session> callback, final Session.SessionProperties properties,
            final PlaylistPayload payload, final TransferDetails transferDetails)
    {
        Session.EXECUTOR.submit(new Runnable()
        {
            @Override
            public void run()
            {
                SessionLive session = new SessionLive(properties);

                // On success the session ends up either INITIALISED, with a poller created, or
                // NO_ANALYTICS with only a player URL.
                if (!transferDetails.isError() && payload != null)
                {
                    session.initialiseFromProxy(payload);

                    if (session.getState() == Session.State.INITIALISED)
                    {
                        session.initialisePoller();
                    }
                }
                else
                {
                    // The transfer's error code is preferred, and the HTTP status is used only
                    // when that code is 0. For example, code 0 with status 404 gives result 404.
                    int resultCode = transferDetails.getResponseErrorCode().getValue();

                    session.setResultCode(resultCode == 0 ? transferDetails.getStatus() : resultCode);
                    YoLog.e(Constant.getLogTag(), "Live proxy initialisation failed (" + session.getResultCode() + ")");
                }

                // The callback receives the session in every case, so callers must inspect its
                // state and result code.
                callback.handle(new Event<Session>(session));
            }
        });
    }

    private SessionLive(SessionProperties properties)
    {
        super(properties);
    }

    /**
     * Sets both URLs directly and bypasses both initialisation paths, so no poller is created
     * here.
     */
    SessionLive(SessionProperties properties, String analyticsUrl, String playerUrl)
    {
        super(properties);
        setAnalyticsUrl(analyticsUrl);
        setPlayerUrl(playerUrl);
    }

    /**
     * cancel(false) does not interrupt a watchdog that is already running, so such a watchdog
     * still completes its end handling.
     */
    private synchronized void cancelScheduleWatchdog()
    {
        if (mAdvertEndWatchdog != null)
        {
            mAdvertEndWatchdog.cancel(false);
            // nullify to clean up and allow GC
            mAdvertEndWatchdog = null;
            YoLog.d(YoLog.DEBUG_WATCHDOG, Constant.getLogTag(), "Cancelled watchdog timer");
        }
    }

    /**
     * Locates the advert with the given id and discards all adverts and breaks preceding it.
     * @param uniqueId The Velnodex id of the advert.
     * @return Index of the advert within the first AdBreak after pruning, -1 if not found.
     */
    private synchronized int getFirstAdvertIndex(String uniqueId)
    {
        // The result is 0 rather than idx because the caller reads the advert at this index from
        // the first break, relying on removeAdvertsBefore having dropped the adverts ahead of the
        // match.
        int result = -1;

        if (mAdBreaks.size() == 0)
        {
            return result;
        }

        for (int i = 0; i < mAdBreaks.size(); i++)
        {
            AdBreak ab = mAdBreaks.get(i);
            // check if the ad is in this break
            int idx = 0;
            for (Advert ad : ab.getAdverts())
            {
                if (ad.getVelnodexId().equals(uniqueId))
                {
                    break;
                }
                idx++;
            }
            if (idx < ab.getAdverts().size())
            {
                result = 0;
                ab.removeAdvertsBefore(idx);
                // remove all preceding break(s)
                if (i > 0)
                {
                    // Removing index 0 i times drops exactly the breaks ahead of break i. A match
                    // in break 2 removes breaks 0 and 1, which leaves the matched break at the
                    // head.
                    for (int j = 0; j < i; j++)
                    {
                        mAdBreaks.remove(0);
                    }
                }
                break;
            }
        }
        return result;
    }

    @Override
    Session.PlaybackMode getPlaybackMode()
    {
        return Session.PlaybackMode.LIVE;
    }

    private int getMetadataTimeout(TimedMetadata meta)
    {
        // Half the target duration, rounded up, but never below 2500. A target of 6000 gives (6001
        // >> 1) = 3000, while 4000 gives 2000, which is raised to 2500.
        int timeout = Math.max(((mTargetDuration + 1) >> 1), 2500); 
        
        // END-of-segment metadata uses the inter-segment timeout instead, even when that is
        // smaller than the default.
        if (meta != null && meta.getTypeWithinSegment() == TimedMetadata.TypeWithinSegment.END)
        {
            // End of segment: wait for the inter-segment timeout
            timeout = mInterSegmentTimeout;
        }
        return timeout;
    }

    /**
     * Check if a filler advert is expired
     * @return true if the filler advert is expired, false otherwise
     */
    private boolean hasFillerExpired()
    {
        boolean hasExpired = false;

        YoLog.d(YoLog.DEBUG_FILLER, Constant.getLogTag(), "(FILLER CHECK) " +
                "Ad duration:" + getCurrentAdvert().getDuration() + ", " +
                "current: " + (System.currentTimeMillis() -
                getCurrentAdvert().getStartMillis() + mInterSegmentTimeout));

        // Expired when the time since the advert started plus the inter-segment grace reaches its
        // duration. For example, duration 15000, started 13000 ms ago, grace 2000 gives 15000 >=
        // 15000, so it is expired. A missing current advert also counts as expired.
        if (getCurrentAdvert() == null ||
                (System.currentTimeMillis() -
                getCurrentAdvert().getStartMillis() + mInterSegmentTimeout) >=
                getCurrentAdvert().getDuration())
            hasExpired = true;

        return hasExpired;
    }

    /**
     * Establish AnalyticsUrl for proxy (manifest based) initialisation
     * @param payload Payload object returned from the XML processing of the HLS manifest 
     * analytic_element 
     */
    private void initialiseFromProxy(PlaylistPayload payload)
    {
        // A null payload leaves the state untouched; createFromProxy only starts the poller when
        // the state is INITIALISED.
        if (payload != null)
        {
            String url = null;

            // The player URL is set before the analytics URL is checked, so even a NO_ANALYTICS
            // session can play from the payload location.
            setPlayerUrl(payload.getLocation());

            // Establish analytic URL
            if (TextUtils.isEmpty(url = payload.getAnalyticUrl()))
            {
                YoLog.e(Constant.getLogTag(), "Analytics URL not found in manifest payload");
                YoLog.w(Constant.getLogTag(), "Playlist/manifest processing unsuccessful");

                // Result -10 marks a missing analytics element. parseManifestResponse uses the
                // same code when no secondary URL exists.
                completeWithStatus(Session.State.NO_ANALYTICS, -10);
                return;
            }

            mInterSegmentTimeout = payload.getIntersegmentTimeout();
            setAnalyticsUrl(url);
            completeWithStatus(Session.State.INITIALISED, 0);
        }
    }

    /**
     * Call the Primary URL to receive a redirect to the HLS playlist or DASH manifest.
     */
    private void initialiseFromSession(final EventListener<Session> callback)
    {
        final SessionLive theSession = this;

        HttpConnection.get(
            new HttpRequest(
                getSessionProperties().getPrimaryUrl(),
                getSessionProperties().getUserAgent(),
                getSessionProperties().getConnectTimeout(),
                getSessionProperties().getReadTimeout(),
                getSessionProperties().getRequestTimeout()
            ),
            new EventListener<HttpResponse>()
            {
                @Override
                public void handle(Event<HttpResponse> event)
                {
                    HttpResponse response = event.getPayload();

                    if (response.isSuccess())
                    {
                        // The redirect target, when present, names the manifest and supplies the
                        // base for its relative paths. Without a redirect the primary URL itself
                        // is used.
                        String redirectUrl = response.getRedirectUrl() == null ?
                                getSessionProperties().getPrimaryUrl() : response.getRedirectUrl();

                        parseManifestResponse(response, redirectUrl);

                        // begin polling if successful processing of manifest
                        if (getState() == Session.State.INITIALISED)
                        {
                            initialisePoller();
                        }
                    }
                    else
                    {
                        YoLog.e(Constant.getLogTag(), "Primary Url request failed: " + getSessionProperties().getPrimaryUrl() +
                                ", status: " + response.getStatus() + ", error: " + response.getErrorCode());

                        int resultCode = response.getErrorCode().getValue();

                        // Same result-code rule as the proxy path: the error code unless it is 0,
                        // otherwise the HTTP status.
                        completeWithStatus(Session.State.NOT_INITIALISED, resultCode == 0 ? response.getStatus() : resultCode);
                    }

                    // The callback always fires, and only after the poller has been created where
                    // that applies.
                    callback.handle(new Event<>(theSession));
                }
            }
        );
    }

    /**
     * Initialise Analytic Poller connection
     */
    private void initialisePoller()
    {
        // NO_ANALYTICS and failed sessions never get a poller. Polling itself is started later by
        // onPlaybackStart.
        if (getAnalyticsUrl() != null && getState() == Session.State.INITIALISED)
        {
            mAnalyticPoller = new AnalyticPoller(getAnalyticsUrl(), this);
            mAnalyticPoller.addListener(new EventListener<AnalyticPayload>()
            {
                @Override
                public void handle(Event<AnalyticPayload> event)
                {
                    // Each payload is handled by onSessionStateChanged under the session lock.
                    onSessionStateChanged(event.getPayload());
                }
            });
        }
    }

    private boolean isMetadataInSequence(TimedMetadata prev, TimedMetadata cur)
    {
        // While metadata is pending for an unqueued advert, every metadata counts as out of
        // sequence, which sends the caller down its resync branch.
        if (mPendingTimedMetadata != null)
        {
            YoLog.d(YoLog.DEBUG_ID3TAG, Constant.getLogTag(), "Pending metatdata");
            return false;
        }

        return cur.isInSequence(prev);
    }
    
    /**
     * Handler for start of AdBreak event
     */
    private synchronized void onAdvertBreakStart()
    {
        // Idempotent: repeated break-start signals, such as one for each unmatched metadata, do
        // not re-fire reports or listeners.
        if (isInAdBreak())
        {
            return;
        }
        
        setInAdBreak(true);

        // The current break is the head of the queue. It is null if no break has arrived yet; then
        // listeners receive null and no breakStart report is scheduled.
        setCurrentAdBreak(mAdBreaks.size() > 0 ? mAdBreaks.get(0) : null);

        YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "AdBreak count: " + mAdBreaks.size());

        if (getCurrentAdBreak() != null)
        {
            scheduleAdBreakTrackingReport(getCurrentAdBreak().getTimeBasedTrackingReport("breakStart"));
        }

        // notify AdBreak start
        for (AnalyticEventListener l : getListeners("breakstart"))
        {
            l.onAdvertBreakStart(getCurrentAdBreak());
        }
    }

    /**
     * Handler for end of AdBreak event
     */
    private synchronized void onAdvertBreakEnd()
    {
        if (!isInAdBreak())
        {
            return;
        }

        // The breakEnd report is scheduled before the flag is cleared and listeners are told.
        if (getCurrentAdBreak() != null)
        {
            scheduleAdBreakTrackingReport(getCurrentAdBreak().getTimeBasedTrackingReport("breakEnd"));
        }

        setInAdBreak(false);

        // notify AdBreak end
        for (AnalyticEventListener l : getListeners("breakend"))
        {
            l.onAdvertBreakEnd(getCurrentAdBreak());
        }

        // expire this ad-break..
        if (mAdBreaks.size() > 0)
        {
            // The head of the queue is taken to be the break that just ended.
            mAdBreaks.remove(0);

            YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "Removed AdBreak, remaining: " + mAdBreaks.size());
        }

        // reset to initial state
        mLastTimedMetadata = null;
        mPendingTimedMetadata = null;

        setCurrentAdvert(null);
        setCurrentAdBreak(null);
    }

    /**
     * Handler for advertisement start event
     */
    private synchronized void onAdvertStart(Advert advert, long timestamp)
    {
        // handle as AdBreakStart on first advert 
        onAdvertEnd();
        // onAdvertEnd above first closes any advert still running, and onAdvertBreakStart does
        // nothing if a break is already open.
        onAdvertBreakStart();
        // The head is reread because the onAdvertEnd call may have ended and removed the previous
        // break.
        setCurrentAdBreak(mAdBreaks.size() > 0 ? mAdBreaks.get(0) : null);

        if (getCurrentAdBreak() == null)
        {
            YoLog.e(Constant.getLogTag(), "*** AdBreak is NULL ***");
            return;
        }
      
        setCurrentAdvert(advert);
        // The start time is the basis for elapsed-time tracking reports and the filler expiry
        // check.
        advert.setStartMillis(timestamp);

        if (advert.isFiller())
        {
            YoLog.d(YoLog.DEBUG_FILLER, Constant.getLogTag(), "Filler duration countdown: " + advert.getDuration());
        }

        YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "Advert count: " + getCurrentAdBreak().getAdverts().size());

        // notify AdvertStart
        for (AnalyticEventListener l : getListeners("advertstart"))
        {
            l.onAdvertStart(advert);
        }

        // The impression is fired first, then the tracking reports due at the advert's start.
        fireImpressionReport();
        fireAllDueTrackingReports(1);
    }

    /**
     * Handler for advertisement end event
     */
    private synchronized void onAdvertEnd()
    {
        Advert advert = getCurrentAdvert();

        if (advert == null)
        {
            return;
        }

        // The watchdog is cancelled first so it cannot end this advert a second time.
        cancelScheduleWatchdog();

        // Passing the full duration flushes every report not yet fired, such as quartiles the
        // metadata never reached.
        fireAllDueTrackingReports(advert.getDuration());

        // notify AdvertEnd
        for (AnalyticEventListener l : getListeners("advertend"))
        {
            l.onAdvertEnd(advert);
        }

        // Read before the advert is removed, because it chooses the watchdog timeout below.
        boolean linearInteractiveUnit = advert.hasLinearInteractiveUnit();

        // A current advert implies a current break, because onAdvertStart sets an advert only
        // after confirming a break exists.
        getCurrentAdBreak().removeAdvert(advert);

        YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "Removed advert, remaining: " + getCurrentAdBreak().getAdverts().size());

        setCurrentAdvert(null);

        // An emptied break ends at once. Otherwise a break-end watchdog waits, and metadata for
        // the next advert replaces it with an advert-end watchdog.
        if (getCurrentAdBreak().getAdverts().isEmpty())
        {
            onAdvertBreakEnd();
        }
        else
        {
            // more adverts remain in the break
            scheduleAdvertBreakEnd(linearInteractiveUnit ? mTargetDuration : mInterSegmentTimeout);
        }
    }

    @Override
    public void onInteractiveUnitStopped()
    {
        // The interactive advert is ended through the normal metadata path, using metadata derived
        // from the last one received.
        onTimedMetadata(TimedMetadata.createFinalMetaFromMeta(mLastTimedMetadata));
    }

    @Override
    public synchronized void onPlaybackBufferingEnd()
    {
        super.onPlaybackBufferingEnd();

        // Only when buffering ends in PLAYING: an advert's pause interval is closed and its end
        // watchdog rearmed with the default timeout (null metadata). With no advert, a break-end
        // watchdog is armed instead.
        if (getPlaybackState() == PlaybackState.PLAYING)
        {
            if (getCurrentAdvert() != null)
            {
                getCurrentAdvert().ResumedAt(System.currentTimeMillis());
                
                scheduleAdvertEnd(null);
            }
            else
            {
                // No advert after buffering: the break-end watchdog is armed with half the
                // target duration.
                scheduleAdvertBreakEnd(mTargetDuration >> 1);
            }
        }
    }

    @Override
    public synchronized void onPlaybackBufferingStart()
    {        
        super.onPlaybackBufferingStart();

        // During a pause the watchdog is already cancelled and the pause time recorded, so
        // buffering while paused leaves both as they are.
        if (getPlaybackState() != PlaybackState.PAUSED)
        {
            cancelScheduleWatchdog();
            
            if (getCurrentAdvert() != null)
            {
                getCurrentAdvert().PausedAt(System.currentTimeMillis());
            }
        }
    }

    @Override
    public synchronized void onPlaybackPause()
    {
        // The guard keeps a second pause from overwriting the recorded pause time.
        if (getPlaybackState() != PlaybackState.PAUSED)
        {
            super.onPlaybackPause();

            cancelScheduleWatchdog();

            // If buffering already recorded the pause, the earlier timestamp is kept.
            if ((getCurrentAdvert() != null) && (!isPlaybackBuffering()))
            {
                getCurrentAdvert().PausedAt(System.currentTimeMillis());
            }
        }
    }

    @Override
    public synchronized void onPlaybackStart()
    {
        PlaybackState state = getPlaybackState();
        
        // Resuming from a real pause rearms a watchdog: the advert-end timeout for a running
        // advert, otherwise the inter-segment timeout for the break.
        if ((state == PlaybackState.PAUSED) && (!isPlaybackBuffering()))
        {
            if (getCurrentAdvert() != null)
            {
                getCurrentAdvert().ResumedAt(System.currentTimeMillis());
             
                scheduleAdvertEnd(null);
            }
            else
            {
                scheduleAdvertBreakEnd(mInterSegmentTimeout);
            }
        }
        // Any state other than PLAYING runs the base start and starts polling. The isRunning check
        // stops later resumes from starting the poller twice.
        if (state != PlaybackState.PLAYING)
        {
            super.onPlaybackStart();

            if (mAnalyticPoller != null && !mAnalyticPoller.isRunning())
            {
                mAnalyticPoller.start();
            }
        }
    }

    /**
     * Handler for session state change event
     */
    private synchronized void onSessionStateChanged(AnalyticPayload payload)
    {
        // Every payload, VAST or VMAP, updates the target duration that feeds the watchdog
        // timeouts.
        mTargetDuration = payload.getRetry();

        if (payload.isVastPayload())
        {
            AdBreak adbreak = ((VastPayload)payload).getAdbreak();

            // A VAST break without adverts is dropped entirely, including its tracking events.
            if (!adbreak.hasAdverts())
            {
                return;
            }

            // Store the ad break
            mAdBreaks.add(adbreak);

            YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "Received " + adbreak.getAdverts().size() + " adverts in 1 break, new break size:" + mAdBreaks.size());
            
            if (mPendingTimedMetadata != null)
            {
                YoLog.d(YoLog.DEBUG_ID3TAG, Constant.getLogTag(), "Process pending metadata: " + mPendingTimedMetadata);
                
                // Replay trace: the id is now found, but the pending field is still set, so the
                // metadata counts as out of sequence. The resync branch then clears pending,
                // records it as last and, with no current advert and a first-in-sequence flag,
                // starts the advert.
                onTimedMetadataImpl(mPendingTimedMetadata);
                
                mPendingTimedMetadata = null;
            }
            
            // notify received Vast XML
            for (AnalyticEventListener l : getListeners("vast"))
            {
                l.onVastReceived((VastPayload)payload);
            }
        }
        else
        {
            // Any payload that is not VAST is handled as VMAP.
            List<AdBreak> adbreaks = ((VmapPayload)payload).getAdBreaks();

            for (AdBreak ab : adbreaks)
            {
                // Breaks carrying neither adverts nor tracking events are skipped.
                if (!ab.hasAdverts() && !ab.hasTrackingEvents())
                {
                    YoLog.w(Constant.getLogTag(), "Discarding empty ad break");
                    continue;
                }
                if (!ab.hasAdverts())
                {
                    // break without adverts: only its tracking reports are scheduled
                    scheduleAdBreakTrackingReport(ab.getTimeBasedTrackingReport("breakStart"));
                    scheduleAdBreakTrackingReport(ab.getTimeBasedTrackingReport("breakEnd"));
                }
                else
                {
                    // Store the ad break
                    mAdBreaks.add(ab);
                }
            }
        }
    }

    /**
     * Handler for onTimedMetadata event
     */
    private synchronized void onTimedMetadata(TimedMetadata metadata)
    {
        YoLog.d(YoLog.DEBUG_ID3TAG, Constant.getLogTag(), "(Session:" + Integer.toHexString(System.identityHashCode(this)) 
                                      + ") Received metadata: " + metadata + ", timestamp: " + metadata.getTimestamp());

        // The same body is reused when pending metadata is replayed, which bypasses this logging.
        onTimedMetadataImpl(metadata);
    }
    
    private synchronized void onTimedMetadataImpl(TimedMetadata metadata)
    {
        // Metadata arriving during buffering is dropped, so the watchdog is not rearmed while
        // playback is stalled.
        if (isPlaybackBuffering())
        {
            YoLog.w(Constant.getLogTag(), "Playback buffering - should not be receiving timed metadata");
            return;
        }
        if ((metadata != null) && (metadata.isAdvert()))
        {
            // Every advert metadata, duplicates included, rearms the advert-end watchdog, so an
            // advert ends by timeout only once metadata stops arriving.
            scheduleAdvertEnd(metadata);

            if (metadata.isDuplicate(mLastTimedMetadata))
            {
                YoLog.d(YoLog.DEBUG_ID3TAG, Constant.getLogTag(), "Duplicate metadata: " + metadata);
                return;
            }
         
            String metaAssetId = metadata.getMediaId();
            // Besides locating the advert, this call prunes the queue of every break and advert
            // ahead of the match.
            int firstAdIndex = getFirstAdvertIndex(metaAssetId);
            if (firstAdIndex == -1)
            {              
                if (metadata.isFirstInSequence())
                {
                    // Signal to onSessionStateChanged() that there is a pending advert!
                    YoLog.d(YoLog.DEBUG_ID3TAG, Constant.getLogTag(), "Pending metadata for advert: " + metaAssetId);
                    
                    mPendingTimedMetadata = metadata;
                    
                    // Allow in-sequence detection to flush out static reports 
                    mLastTimedMetadata = null;
                }

                // advert not known yet, treat as the start of an ad break
                onAdvertBreakStart();
                
                return;  
            }

            // Our adverts list is populated, let's process the meta
            Advert advert = mAdBreaks.get(0).getAdverts().get(firstAdIndex);
            Advert currentAdvert = getCurrentAdvert();
            
            if (isMetadataInSequence(mLastTimedMetadata, metadata))
            {                
                mLastTimedMetadata = metadata;
                
                if (metadata.isFirstInSequence())
                {
                    // new ad start
                    onAdvertStart(advert, System.currentTimeMillis());

                    // if interactive creative, signal to start interacting remotely
                    if (advert.hasLinearInteractiveUnit())
                    {
                        advert.getLinearCreative().getInteractiveUnit().setSession(this);

                        // The offset in seconds is converted to rounded milliseconds; 2.5 s gives
                        // 2500.
                        long advertOffsetMillis = Math.round(metadata.getOffset() * 1000.0);

                        advert.getLinearCreative().getInteractiveUnit().setOffset(advertOffsetMillis);
                    }
                }
                else if (metadata.isLastInSequence())
                {
                    // no more meta after this, ok to end advert now
                    if (currentAdvert != null && !currentAdvert.isFiller())
                    {
                        onAdvertEnd();
                    }
                }
                else if (currentAdvert != null)
                {
                    // has to be segment meta and this is not the last one, report
                    // impression etc if required
                    if ((metadata.getTypeWithinSegment() == TimedMetadata.TypeWithinSegment.END
                            && currentAdvert.isFiller()) && hasFillerExpired())
                    {
                        YoLog.d(YoLog.DEBUG_FILLER, Constant.getLogTag(), "Filler expired, ending advert and break");
                        onAdvertEnd();
                    }
                    else
                    {
                        // Elapsed time since the advert started, clamped to 0 when the metadata
                        // predates the start. Timestamp 10500 against start 10000 fires reports
                        // due by 500.
                        fireAllDueTrackingReports(Math.max(metadata.getTimestamp() - currentAdvert.getStartMillis(), 0));
                    }
                }
                else
                {
                    // Failed to receive static meta - field the ad anyway !
                    onAdvertBreakStart();
                }
            }
            else
            {
                YoLog.d(YoLog.DEBUG_ID3TAG, Constant.getLogTag(), "Metadata out of sequence");

                // Resync: any pending metadata is discarded and this metadata becomes the new
                // sequence reference.
                mPendingTimedMetadata = null;

                mLastTimedMetadata = metadata;
                
                if (currentAdvert == null)
                {
                    if (metadata.isFirstInSequence())
                    {
                        onAdvertStart(advert, System.currentTimeMillis());
                    }
                    else
                    {
                        // No idea, be brutal
                        scheduleAdvertBreakEnd(mInterSegmentTimeout);
                    }
                }
                else if (!currentAdvert.getVelnodexId().equals(advert.getVelnodexId()))
                {
                    // A different advert is now playing, so the current one is ended first, which
                    // may close the break. The new advert starts only if this is its first
                    // metadata.
                    onAdvertEnd();
                    if (metadata.isFirstInSequence())
                    {
                        onAdvertStart(advert, System.currentTimeMillis());
                    }
                }
            }
        }
        else
        {
            YoLog.d(YoLog.DEBUG_ID3TAG, Constant.getLogTag(), "Non-advert metadata: " + metadata);
        }
    }

    /**
     * Process Response to http request.  If successful, continue, otherwise
     * fall back to playback without analytics
     * @param response
     */
    private void parseManifestResponse(HttpResponse response, String url)
    {
        PlaylistPayload payload = null;
        // Content is decoded with the platform default charset.
        String content = new String(response.getContent());

        if (isHlsManifest(content))
        {
            YoLog.d(YoLog.DEBUG_SERVER_INIT, Constant.getLogTag(), "Processing HLS master playlist: " + url);

            // The base URL is everything up to and including the last slash, so a/b/master.m3u8
            // gives a/b/.
            payload = HlsManifestParser.parse(
                    url,
                    content,
                    url.substring(0, url.lastIndexOf("/")) + "/"
            );
        }
        else
        {
            YoLog.d(YoLog.DEBUG_SERVER_INIT, Constant.getLogTag(), "Processing DASH manifest: " + url);

            payload = DashManifestParser.parse(content.getBytes());
        }

        // Success needs a non-empty analytics URL. It sets INITIALISED, which
        // initialiseFromSession checks before creating the poller.
        if ( payload != null && !TextUtils.isEmpty(payload.getAnalyticUrl()))
        {
            setAnalyticsUrl(payload.getAnalyticUrl());
            setPlayerUrl(payload.getLocation());
            mInterSegmentTimeout = payload.getIntersegmentTimeout();

            setState(Session.State.INITIALISED);

            YoLog.d(YoLog.DEBUG_SERVER_INIT, Constant.getLogTag(), "Successful, url: " + getPlayerUrl());
        }
        else
        {
            // Use the secondary url if the primary url redirect didn't return a valid analytics element.
            if (TextUtils.isEmpty(getSessionProperties().getSecondaryUrl()))
            {
                // Result -10 means playback falls back to the manifest URL, while -12 below means
                // it falls back to the configured secondary URL.
                setPlayerUrl(url);

                // Session couldn't be initialised as the analytics element wasn't
                // returned. No secondary specified so use the master.
                completeWithStatus(Session.State.NO_ANALYTICS, -10);
            }
            else
            {
                setPlayerUrl(getSessionProperties().getSecondaryUrl());

                // Session couldn't be initialised as the analytics element wasn't
                // returned. Secondary specified so it is used.
                completeWithStatus(Session.State.NO_ANALYTICS, -12);
            }

            YoLog.w(Constant.getLogTag(), "Playlist/manifest processing unsuccessful");
        }
    }

    @Override
    void pingUrl(Advert advert, String corr, String interaction, SessionProperties sessionProperties, int actualDuration)
    {
        String encodedUrl = null;
        String encodedOffset = "00:00:00";
        String mediaUrl = "[ASSETURI]";

        // Nothing is sent unless there is an advert, a non-empty label and a non-empty template
        // URL.
        if (advert != null && !TextUtils.isEmpty(corr) && !TextUtils.isEmpty(interaction))
        {
            encodedUrl = advert.getLinearCreative().getAssetUri();

            try
            {
                encodedUrl = URLEncoder.encode(encodedUrl,"UTF-8");
                encodedOffset = URLEncoder.encode(encodedOffset, "UTF-8");
            }
            catch( UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }

            Random r = new Random();
            // The cache-buster is uniform in [10000000, 109999999], so it has 8 or 9 digits.
            int randomInt = r.nextInt(100000000) + 10000000;

            String cachebust = Integer.toString(randomInt);
            String pingUrl = interaction;

            String actualString = ConversionUtils.millisToTimeString(actualDuration);

            // Macros are replaced literally: the asset URI is URL-encoded, the content playhead is
            // always the encoded 00:00:00, and the actual duration is converted to a time string.
            pingUrl = pingUrl.replace(mediaUrl, encodedUrl);
            pingUrl = pingUrl.replace("[CACHEBUSTING]", cachebust);
            pingUrl = pingUrl.replace("[CONTENTPLAYHEAD]", encodedOffset);
            pingUrl = pingUrl.replace("[YO:ACTUAL_DURATION]", actualString);

            YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(), "Ping report url: " + pingUrl);

            long start = 0;
            SecureConnection secConn = getSessionProperties().getProtectedConnection();

            // Both branches are fire-and-forget. A protected-connection failure is only logged,
            // with its elapsed time. The request takes user agent and redirect limit from the
            // sessionProperties argument.
            if( secConn != null)
            {
                start = System.currentTimeMillis();

                YoLog.d(YoLog.DEBUG_HTTP, Constant.getLogTag(), "START Protected Connection request for " + corr);

                if (!secConn.secureGetForget(
                        new HttpRequest(
                                pingUrl,
                                sessionProperties.getUserAgent(),
                                sessionProperties.getMaxNumberOfHttpRedirects()
                        )
                ))
                {
                    YoLog.e(Constant.getLogTag(), "Protected Connection request FAILED for " + corr + "(" + (System.currentTimeMillis()-start) + "millis)");
                }

                YoLog.d(YoLog.DEBUG_HTTP, Constant.getLogTag(), "END Protected Connection request for " + corr + "(" + (System.currentTimeMillis()-start) + "millis)");
            }
            else
            {
                HttpConnection.getForget(
                        new HttpRequest(
                                pingUrl,
                                sessionProperties.getUserAgent(),
                                sessionProperties.getMaxNumberOfHttpRedirects()
                        )
                );
            }
        }
    }
    
    /**
     * Replaces any watchdog with one that ends the whole break. With no executor, nothing is
     * rescheduled, but the old watchdog is still cancelled.
     */
    private synchronized void scheduleAdvertBreakEnd(int timeout)
    {
        cancelScheduleWatchdog();
        
        // watch out we use this value!
        if (mExecutor != null)
        {
            // Schedule a new one
            mAdvertEndWatchdog = mExecutor.schedule(new MetadataWatchdog(true), timeout, TimeUnit.MILLISECONDS);
            YoLog.d(YoLog.DEBUG_WATCHDOG, Constant.getLogTag(), "Scheduled adbreak end watchdog timer: " + timeout + "ms");
        }        
    }
    
    /**
     * Replaces any watchdog with an advert-end one. Null metadata gets the default
     * half-target-duration timeout.
     */
    private synchronized void scheduleAdvertEnd(TimedMetadata current)
    {
        cancelScheduleWatchdog();
        
        // watch out we use this value!
        if (mExecutor != null)
        {
            int timeout = getMetadataTimeout(current);
            
            // Schedule a new one
            mAdvertEndWatchdog = mExecutor.schedule(new MetadataWatchdog(false), timeout, TimeUnit.MILLISECONDS);
            YoLog.d(YoLog.DEBUG_WATCHDOG, Constant.getLogTag(), "Scheduled advert end watchdog timer: " + timeout + "ms");
        }
    }

    /**
     * Metadata reaches the session only after this is called. The listener is stored so shutdown
     * can remove it.
     */
    public void setTimedMetadataSource(EventSource<TimedMetadata> timedMetadataEventSource)
    {
        mTimedMetadataEventSource = timedMetadataEventSource;

        // register for timed metadata
        mTimedMetadataEventListener = new EventListener<TimedMetadata>()
        {
            @Override
            public void handle(Event<TimedMetadata> event)
            {
                onTimedMetadata(event.getPayload());
            }
        };

        mTimedMetadataEventSource.addListener(mTimedMetadataEventListener);
    }

    @Override
    public synchronized void shutdown()
    {
        // Teardown unregisters the metadata listener so no new events arrive, then cancels the
        // watchdog and shuts down the poller.
        super.shutdown();

        // kill event listener
        if (mTimedMetadataEventSource != null)
        {
            mTimedMetadataEventSource.removeListener(mTimedMetadataEventListener);
        }

        mTimedMetadataEventListener = null;

        cancelScheduleWatchdog();

        if (mAnalyticPoller != null)
        {
            mAnalyticPoller.shutdown();
            mAnalyticPoller = null;
        }

        YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "resources released");
    }


    /**
     * Runs on mExecutor's thread and calls synchronized handlers, so it waits for any metadata
     * handling in progress.
     */
    public class MetadataWatchdog implements Runnable
    {
        /**
         * True for a break-end watchdog and false for an advert-end one.
         */
        private final Boolean mEndBreak;

        MetadataWatchdog(boolean breakWatchdog)
        {
            mEndBreak = breakWatchdog;
        }

        @Override
        public void run()
        {
            YoLog.w(Constant.getLogTag(), "Watchdog timer expired before metadata was received");

            // End the break if this is a break watchdog or metadata is pending,
            // otherwise end the current advert
            if (mEndBreak || mPendingTimedMetadata != null)
            {
                onAdvertBreakEnd();
            }
            else
            {
                // Ending the advert may itself end the break if no adverts remain; otherwise it
                // arms a break-end watchdog.
                onAdvertEnd();
            }
        }
    }
}
