package com.velnodex.android.hls.analytic;

import android.text.TextUtils;

import com.velnodex.android.hls.analytic.advert.AdBreak;
import com.velnodex.android.hls.analytic.advert.Advert;
import com.velnodex.android.xml.AnalyticParser;
import com.velnodex.android.xml.VmapPayload;
import com.velnodex.hls.player.PlaybackState;
import com.velnodex.hls.player.PlayerState;
import com.velnodex.util.ConversionUtils;
import com.velnodex.util.YoLog;
import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventListener;
import com.velnodex.util.net.HttpConnection;
import com.velnodex.util.net.HttpRequest;
import com.velnodex.util.net.HttpResponse;
import com.velnodex.util.net.SecureConnection;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Session class for use with non-linear stream where the duration is fixed.
 * 
 */
public class SessionNonLinear extends Session
{
    /**
     * Stream length as reported by the VMAP response; zero until initialisation succeeds, and
     * getContentPositionForPlayhead treats zero as unknown and returns 0.
     */
    private int mDuration;
    
    static final Pattern PATTERN_SCHEME = Pattern.compile("(.+?://)");
    
    /**
     * Asynchronously creates a SessionNonLinear
     * 
     * @param callback
     *                  {@link EventListener} to process the constructed {@link Session}.
     * @param properties
     *                  The {@link SessionProperties} used to construct the session.
     */
    public static void create(final EventListener<Session> callback, final SessionProperties properties)
    {
        // Construction and the VMAP request run off the caller's thread; the callback is invoked
        // from the HTTP response handler, not from create itself.
        Session.EXECUTOR.submit(new Runnable() {
            @Override
            public void run()
            {
                new SessionNonLinear(properties).initialiseSession(callback);
            }
        });
    }
    
    /**
     * Constructor
     * Takes a VMAP URL from SessionProperties
     * 
     * @param properties
     */
    protected SessionNonLinear(SessionProperties properties)
    {
        super(properties);
    }
    
    /**
     * Return the skip policy for the current playback position
     */
    @Override
    public int canSkip()
    {
        // Without a policy handler every position is reported as 0 (not skippable).
        if(mPolicyHandler != null)
            return mPolicyHandler.canSkip(getPlayhead(), mAdBreaks, mDuration);
        return 0;
    }
    
    /**
     * Determine whether the the provided time lies within an AdBreak.
     * 
     * @param time
     *              Time in milliseconds
     * 
     * @return
     *          Returns a reference to the {@link AdBreak} at the specified time, else null.
     */
    private synchronized AdBreak currentBreak(long time)
    {
        for(AdBreak ab : mAdBreaks)
        {
            // Half-open interval: a break starting at 10000 lasting 5000 covers 10000 to 14999, so
            // the end instant already counts as content. Breaks of duration 0 never match.
            if(ab.getStartMillis() <= time && time < ab.getStartMillis() + ab.getDuration())
                return ab;
        }
        
        return null;
    }

    /**
     * marks all adverts with a playhead below the specified time, as inactive
     * @param playheadOffset - the playhead offset in millis
     */
    public void setAdBreaksInactivePriorTo(long playheadOffset) {
        // Relies on breaks and their adverts being ordered by start time; the first advert still
        // ending at or after the offset stops the whole scan.
        for(AdBreak ab : mAdBreaks) {
            for (Advert ad : ab.getAdverts()) {
                // An advert from 0 lasting 30000 is deactivated only for offsets above 30000, so
                // an advert ending exactly at the offset stays active.
                if ((ad.getStartMillis() + ad.getDuration()) < playheadOffset)
                    ad.setActive(false);
                else {
                    return;
                }
            }
        }
    }

    /**
     * Retrieve the {@link AdBreak}'s associated with the stream
     * 
     * @return unmodifiable List of {@link AdBreak} objects
     */
    public List<AdBreak> getAdBreaks()
    {
        // Read-only view over the live list; later additions made by subclasses show through it.
        return Collections.unmodifiableList(mAdBreaks);
    }
    
    /**
     * Retrieve duration
     * 
     * @return Duration
     */
    public int getDuration()
    {
        return mDuration;
    }

    /**
     *  Not used by non-linear sessions.
     */
    @Override
    public void onInteractiveUnitStopped() {

    }

    /**
     * Retrieve the content position associated with a given playhead
     * position, i.e. the time progress through the end-user content.
     * <p>
     * Applicable for a stream with known duration only.
     * 
     * @param playhead
     *                  The position of the video player
     * 
     * @return
     *      The position in milliseconds
     */
    public long getContentPositionForPlayhead(long playhead)
    {
        // Zero duration means initialisation never succeeded, so no mapping is attempted.
        if(mDuration == 0 || playhead == 0)
            return 0;
        
        /// Take adverts out of the playhead to find the absolute 
        /// position of content main
        if(mAdBreaks.size() == 0)
        {
            return playhead;
        }
        else
        {
            /// Reset playhead position to AdBreak finish boundary
            for(AdBreak ab : mAdBreaks)
            {
                // A playhead inside a break is moved to that break's end, so all of the break is
                // subtracted and content position holds still for the whole break.
                if(ab.getStartMillis() <= playhead && playhead < ab.getStartMillis() + ab.getDuration())
                {
                    playhead = ab.getStartMillis() + ab.getDuration();
                    break;
                }
            }
            
            /// Subtract truncated AdBreaks from playhead
            long contentPosition = playhead;
            for(int i = 0; i < mAdBreaks.size(); i++)
            {
                // Assumes breaks ordered by start; e.g. breaks at 0 for 10000 and at 40000 for
                // 20000, playhead 45000 becomes 60000, minus 30000 gives content 30000.
                if(mAdBreaks.get(i).getStartMillis() >= playhead)
                    break;
                contentPosition -= mAdBreaks.get(i).getDuration();
            }

            return contentPosition;
        }
    }

    /**
     * Get the playhead offset for the content
     * If the first ad break is pre-roll, add the length of this to the content offset
     * @param contentPlayhead - Playhead relative to the start of content
     * @return playhead adjusted for preroll ad
     */
    public long getPlayheadForContentPosition(long contentPlayhead) {
        if (mAdBreaks.size() == 0)
            return contentPlayhead;

        int startPos = 0;
        // A pre-roll break shifts every later content time; its length is added first so the
        // comparisons below run in playhead time.
        if (mAdBreaks.get(0).getStartMillis() == 0) {
            contentPlayhead += mAdBreaks.get(0).getDuration();
            startPos = 1;
        }
        long playhead = contentPlayhead;
        // Example: pre-roll 10000 and a break at 40000 lasting 20000; content 35000 becomes 45000,
        // passes 40000, so playhead is 65000.
        for (int i = startPos; i < mAdBreaks.size() ; i++) {
            if (mAdBreaks.get(i).getStartMillis() >= playhead)
                break;
            playhead += mAdBreaks.get(i).getDuration();
        }
        return playhead;
    }

    /**
     * Return the current playback mode
     */
    @Override
    PlaybackMode getPlaybackMode()
    {
        return Session.PlaybackMode.NONLINEAR;
    }

    /**
     * Manage end conditions for an advert/break and trigger tracking events against the video offset 
     * of the underlying media stream.
     * 
     * <b>N.B.</b> Synchronised method.
     * 
     * @param position
     *          Position within the content in milliseconds
     */
    private synchronized void handleHeartbeat(long position)
    {
        // Checked before the playhead moves, as the check compares against the previous position.
        AdBreak missedBreak = missedOpportunityBreak(position);
        // Set the current playhead position for the content
        setPlayhead(position);

        // Check for a break transition
        AdBreak current = currentBreak(position);
        // The break recorded at the previous heartbeat; comparing it with the break containing the
        // new position drives the transitions below.
        AdBreak previous = getCurrentAdBreak();
        
        if(previous == null)
        {
            if(current != null) // CONTENT -> BREAK
            {
                YoLog.d(YoLog.DEBUG_HEARTBEAT_STATE, Constant.getLogTag(), "CONTENT -> BREAK (playhead:" + position + ")");
                onAdvertBreakStart(current);
                // Assumes a non-empty break; a break kept only for its tracking map would throw
                // here as it has no adverts.
                onAdvertStart(current.getAdverts().get(0));
            }
            else
            {
                // Zero-length breaks are never "current", so they are detected by the playhead
                // jumping past them and both their start and end beacons are scheduled at once.
                if (missedBreak != null)    //BREAK MISS
                {
                    /// Schedule events for immediate firing.
                    scheduleAdBreakTrackingReport(missedBreak.getTimeBasedTrackingReport("breakStart"));
                    scheduleAdBreakTrackingReport(missedBreak.getTimeBasedTrackingReport("breakEnd"));
                }
            }
        }
        else
        {
            if(current == null) // BREAK -> CONTENT
            {
                YoLog.d(YoLog.DEBUG_HEARTBEAT_STATE, Constant.getLogTag(), "BREAK -> CONTENT");
                
                // End the advert currently playing before ending the break itself.
                Advert as = getCurrentAdvert();
                onAdvertEnd(as);
                
                // Must follow onAdvertEnd, which needs the current break's advert still set; this
                // clears the current break.
                onAdvertBreakEnd(getCurrentAdBreak());
            }
            else
            {
                // By virtue of the fact we are in a break, current and previous belong to the same.
                Advert ca = getCurrentAdBreak().getAdvert((int)position);

                if(ca != null)
                {
                    // Identity comparison; adverts are shared objects from mAdBreaks.
                    if(ca != getCurrentAdvert()) // ADVERT -> ADVERT
                    {
                        YoLog.d(YoLog.DEBUG_HEARTBEAT_STATE, Constant.getLogTag(), "ADVERT -> ADVERT");
                        onAdvertEnd(getCurrentAdvert());
                        onAdvertStart(ca);
                    }
                    else
                    {
                        // Fire off all the tracking beacons that need to be fired.
                        fireAllDueTrackingReports(Math.max(position - getCurrentAdvert().getStartMillis(), 0));
                    }
                }
            }
        }
    }
    
    /**
     * Retrieves VMAP data and builds internal state.
     * <p>
     * Called on SessionNonLinear creation.
     * @param callback
     *              {@link EventListener} to capture the now 
     *              initialised {@link SessionNonLinear}.
     */
    void initialiseSession(final EventListener<Session> callback)
    {
        // Captured for the anonymous listener, whose own this is the listener.
        final SessionNonLinear theSession = this;
        final HttpRequest request = new HttpRequest(getSessionProperties().getPrimaryUrl(), "", getSessionProperties().getConnectTimeout(),
                getSessionProperties().getReadTimeout(), getSessionProperties().getRequestTimeout());
        HttpConnection.get(request, new EventListener<HttpResponse>() {
            @Override
            public void handle(Event<HttpResponse> event)
            {
                HttpResponse response = event.getPayload();
                
                if(response.isSuccess())
                {
                    VmapPayload vmapResponse;
                    
                    vmapResponse = (VmapPayload)AnalyticParser.parse(response.getContent(), theSession, 0);

                    // Success needs a non-zero duration and a host suffix; otherwise the session
                    // falls back to the primary URL with no analytics.
                    if(vmapResponse != null && vmapResponse.getStreamDuration() != 0 && vmapResponse.getHostSuffix() != null)
                    {
                        String scheme = null;
                        Matcher m = PATTERN_SCHEME.matcher(getSessionProperties().getPrimaryUrl());
                        if(m.find())
                        {
                            scheme = m.group(1);
                        }
                        else
                        {
                            // Falls back to plain http when the primary URL has no scheme.
                            scheme = "http://";
                            YoLog.w(Constant.getLogTag(), "Unable to match scheme in primary Url, assuming: " + scheme);
                        }
                        
                        // Player URL is the primary URL's scheme plus the host node and suffix
                        // from the VMAP.
                        setPlayerUrl(scheme + vmapResponse.getHostNode() + vmapResponse.getHostSuffix());
                        setDuration(vmapResponse.getStreamDuration());
                        for(AdBreak adBreak : vmapResponse.getAdBreaks())
                        {
                            /// Marshall responses as to remove empty AdBreaks.
                            if(adBreak.getAdverts().size() == 0 && adBreak.getTimeBasedTrackingMap().isEmpty())
                            {
                                YoLog.w(Constant.getLogTag(), "Discarding empty ad break");
                                continue;
                            }
                            
                            /// Add the adBreak to the parsed object list.
                            mAdBreaks.add(adBreak);
                        }
                        
                        YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), "\n--------------- AD BREAK PARSING SUMMARY ---------------");                        
                        for(AdBreak ab : mAdBreaks)
                            YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), ab.toString());
                        YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), "--------------- END PARSING SUMMARY ----------------\n");
                        // Status must be set before the callback below sees the session.
                        completeWithStatus(State.INITIALISED, 0);
                    }
                    else
                    {
                        YoLog.d(YoLog.DEBUG_SERVER_INIT, Constant.getLogTag(), "unable to parse VMAP data");
                        setPlayerUrl(getSessionProperties().getPrimaryUrl());
                        completeWithStatus(State.NO_ANALYTICS, -10);
                    }
                }
                else
                {
                    YoLog.e(Constant.getLogTag(), "VMAP request failed, url: " +                                 
                            getSessionProperties().getPrimaryUrl() +  ", status: " + 
                            response.getStatus() + ", error: " + 
                            response.getErrorCode());

                    int error = response.getErrorCode().getValue();
                    // A zero error code means a transport success with a bad HTTP status, so the
                    // status code is reported instead.
                    completeWithStatus(State.NOT_INITIALISED, error == 0 ? response.getStatus() : error);
                }
                
                // Called on every path, so the caller always receives the session whatever the
                // outcome.
                callback.handle(new Event<Session>(theSession));
            }
        });
    }
    
    /**
     * Determine whether the the provided time lies past an AdBreak with duration of 0, and therefore missed 
     * 
     * @param time
     *              Time in milliseconds
     * 
     * @return
     *          Returns a reference to the first missed {@link AdBreak}, else null.
     */
    private AdBreak missedOpportunityBreak(long time)
    {
        for(AdBreak ab : mAdBreaks)
        {
            if ( ab.getDuration() == 0 )
            {
                // Only a break whose start lies in (previous playhead, time] counts; getPlayhead
                // still holds the last position here because the caller has not set it yet... when
                // called after setPlayhead both values are equal and no break qualifies.
                if( getPlayhead() <= ab.getStartMillis() && time > ab.getStartMillis() )
                    return ab;
            }
        }

        return null;
    }
    
    
    /**
     * Respond to the end of an advert break. Fire tracking beacons and user registered listeners.
     * <p>
     * <b>N.B.</b> Synchronised method.
     * 
     * @param ab
     *          The {@link AdBreak} that is to be ended.
     */
    private synchronized void onAdvertBreakEnd(AdBreak ab)
    {
        if(ab != null && ab.isActive())
        {
            scheduleAdBreakTrackingReport(ab.getTimeBasedTrackingReport("breakEnd"));
        }

        // Listeners are told even when the break is inactive; only the beacons are suppressed.
        for(AnalyticEventListener ael : getListeners("breakend"))
        {
            ael.onAdvertBreakEnd(ab);
        }

        // Cleared last so listeners can still read the current break.
        setCurrentAdBreak(null);
    }

    /**
     * Invoked internally when an advert isn't currently playing and an advert break is detected. Fire tracking
     * beacons and user registered listeners.
     * 
     * @param ab
     *          The {@link AdBreak} that is starting.
     */
    private void onAdvertBreakStart(AdBreak ab)
    {
        // Ignores a new start while a break is already open, so nested starts cannot replace it.
        if(getCurrentAdBreak() != null)
            return;

        setCurrentAdBreak(ab);

        if(ab != null && ab.isActive())
        {
            scheduleAdBreakTrackingReport(ab.getTimeBasedTrackingReport("breakStart"));
        }

        for(AnalyticEventListener ael : getListeners("breakstart"))
        {
            ael.onAdvertBreakStart(ab);
        }

    }

    /**
     * Respond to the end of an advert. <p>
     * <b>N.B.</b> Synchronised method.
     * <p>
     * Fires any outstanding tracking beacons.
     * <p>
     * Fires advert end beacons & user registered listeners
     * 
     * @param ad
     *          The {@link Advert} that is to be ended.
     */
    private synchronized void onAdvertEnd(Advert ad)
    {
        if(ad != null && ad.isActive())
        {                       
            /// Fire off any outstanding time based beacons on advert end
            fireAllDueTrackingReports(getCurrentAdvert().getStartMillis() + getCurrentAdvert().getDuration() * 1000);            
        }

        for(AnalyticEventListener ael : getListeners("advertend"))
        {
            ael.onAdvertEnd(ad);
        }

        if(ad != null)
        {
            // Deactivated after reporting, so replaying the same advert sends no second impression
            // or beacons.
            ad.setActive(false);
        }
        setCurrentAdvert(null);
    }

    /**
     * Invoked internally when an advert starts. Fires tracking beacons &
     * user registered listeners
     * 
     * @param ad
     *              The {@link Advert} to start.
     */
    private void onAdvertStart(Advert ad)
    {
        // Only one advert may be current; the previous one must be ended first.
        if(getCurrentAdvert() != null)
            return;
        
        setCurrentAdvert(ad);

        for(AnalyticEventListener ael : getListeners("advertstart"))
        {
            ael.onAdvertStart(ad);
        }

        if(ad != null && ad.isActive())
        {
            fireImpressionReport();
            // Offset 0 fires the beacons due at the advert's very start.
            fireAllDueTrackingReports(0);
        }
    }

    /**
     * {@link PlayerState} changed handler override
     * {@inheritDoc}
     */
    @Override
    protected synchronized void onPlayerStateChange(PlayerState playerState)
    {
        if(playerState.getPlaybackState() == PlaybackState.PLAYHEAD_UPDATE)
        {
            // Position is narrowed to int before use.
            handleHeartbeat(playerState.getPlaybackPosition().intValue());
        }
        
        // Forward the event to the base class.
        super.onPlayerStateChange(playerState);
    }
    
    /**
     * Asynchronous GET request to supplied URL
     * 
     * @param advert
     *          {@link Advert} referred to in GET request
     * @param eventName
     *          Name of event for which this ping was triggered
     * @param url
     *          URL to GET
     * @param properties
     *          The {@link SessionProperties} this session was initialised with
     */
    @Override
    void pingUrl(Advert advert, String eventName, final String url, SessionProperties properties, final int trackingMillis)
    {
        if(advert != null && !TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(url))
        {
            // Acquire replacement values for the tracking template
            String assetUri = advert.getLinearCreative().getAssetUri();
            // The session playhead, not trackingMillis, fills the CONTENTPLAYHEAD macro.
            String playhead = ConversionUtils.millisToTimeString(this.getPlayhead());
            
            String encodedAssetUri = assetUri;
            String encodedPlayhead = playhead;
            try
            {
                encodedAssetUri = URLEncoder.encode(encodedAssetUri, "UTF-8");
                encodedPlayhead = URLEncoder.encode(playhead, "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                // If encoding fails the unencoded values are substituted.
                e.printStackTrace();
            }

            final Random random = new Random();
            // nextInt gives 0 to 99999999; adding 10000000 keeps the value at least eight digits
            // long.
            String cacheBuster = Integer.toString(random.nextInt(100000000)+10000000);

            // Tracking time as a time string for [YO:ACTUAL_DURATION]
            String durationTimeString = ConversionUtils.millisToTimeString(trackingMillis);

            // Plain text replacement of every occurrence of each macro; macros absent from the URL
            // are left untouched.
            String trackingURL = url
                    .replace("[ASSETURI]", encodedAssetUri)
                    .replace("[CACHEBUSTING]", cacheBuster)
                    .replace("[CONTENTPLAYHEAD]", encodedPlayhead)
                    .replace("[YO:ACTUAL_DURATION]", durationTimeString);
            YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(), "PingUrl: " + trackingURL);

            final SecureConnection protectedConnection = getSessionProperties().getProtectedConnection();
            if (protectedConnection != null) {
                long startMillis = System.currentTimeMillis();
                YoLog.d(YoLog.DEBUG_HTTP, Constant.getLogTag(), "START Protected Connection request for " + eventName);
                // Send-and-forget through the protected connection; a false result is only logged.
                if (!protectedConnection.secureGetForget(
                        new HttpRequest(trackingURL, properties.getUserAgent(), properties.getMaxNumberOfHttpRedirects()))){

                    long elapsedMillis = System.currentTimeMillis() - startMillis;
                    YoLog.e(Constant.getLogTag(), "Protected Connection request FAILED for " + eventName + "(" + elapsedMillis + "millis)");
                }
                YoLog.d(YoLog.DEBUG_HTTP, Constant.getLogTag(), "END Protected Connection request for " + eventName + "(" + (System.currentTimeMillis() - startMillis) + "millis)");
            } else {
                HttpConnection.getForget(
                        new HttpRequest(trackingURL, properties.getUserAgent(), properties.getMaxNumberOfHttpRedirects()));
            }
        }
    }
    
    /**
     * Set the duration of this {@link Session}
     * 
     * @param duration 
     *          Duration
     */
    public void setDuration(int duration) 
    {
        mDuration = duration;
    }

}
