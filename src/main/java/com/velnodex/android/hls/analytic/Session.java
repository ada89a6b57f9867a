package com.velnodex.android.hls.analytic;

import android.text.TextUtils;
import android.util.Log;

import com.velnodex.android.hls.analytic.advert.AdBreak;
import com.velnodex.android.hls.analytic.advert.Advert;
import com.velnodex.android.hls.analytic.advert.Creative;
import com.velnodex.android.hls.analytic.advert.IndustryIcon;
import com.velnodex.android.hls.analytic.advert.TrackingReport;
import com.velnodex.android.hls.analytic.policy.PolicyHandler;
import com.velnodex.hls.player.PlaybackState;
import com.velnodex.hls.player.PlayerState;
import com.velnodex.util.YoLog;
import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventListener;
import com.velnodex.util.event.EventSource;
import com.velnodex.util.net.HttpConnection;
import com.velnodex.util.net.HttpRequest;
import com.velnodex.util.net.SecureConnection;

import java.net.CookieManager;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Analytic session, base class for LiveSession and VodSession.
 */
public abstract class Session implements PlaybackEvents, PlaybackPolicy {

    /** Shared single-thread executor. */
    static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /** Executor for scheduling tracking report pings. */
    ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();

    /** A list of clients listeners to notify of analytic events */
    private final Collection<AnalyticEventListener> mListeners = new CopyOnWriteArraySet<AnalyticEventListener>();

    /** Current collection of ad breaks in the session */
    List<AdBreak> mAdBreaks = Collections.synchronizedList(new ArrayList<AdBreak>());
    private AdBreak mCurrentAdBreak; // current advert break
    private Advert mCurrentAdvert; // current advert

    private String mAnalyticsUrl; // primary url for analytics
    private String mPlayerUrl; // locator for the media resource (or an alternative stream)

    public enum PlaybackMode { LIVE, LIVEPAUSE, NONLINEAR, NONLINEARSTARTOVER }

    // playback state

    private PlaybackState mPlaybackState = PlaybackState.INITIALISING;
    private boolean mPlaybackBuffering = false;

    private long mPlayhead = 0; // current playback position
    private long mLastPlayhead = 0; // last playhead position

    // session information

    private State mState = State.NOT_INITIALISED;
    /**
     * The default target duration is 6000. The base class ignores setTargetDuration, so only
     * subclasses can change it.
     */
    protected int mTargetDuration = 6000;
    private boolean mInAdBreak; // session currently in an advert break
    private int mResultCode = 0; // result code of the session


    /** Policy manager */
    PolicyHandler mPolicyHandler = null;

    // suppressed reporting

    private boolean mSuppressReports = false; // true if reporting suppressed
    /**
     * This list is guarded by this object's monitor in scheduleTrackingReport, but
     * suppressAnalytics and getListeners read and clear it without that lock.
     */
    private final ArrayList<TrackingReport> mSuppressedReports = new ArrayList<TrackingReport>(); // list of held reports (when suppressed)

    // player state event source

    private EventSource<PlayerState> mPlayerEventSource; // source this session listens to, to tell us when the player has changed state
    private EventListener<PlayerState> mPlayerEventListener; // the listener for the PlayerState event source

    // session paramaters

    private final SessionProperties mSessionProperties;

    //Base constructor for Session instances
    Session(SessionProperties sourceSessionProperties) {
        Log.d(Constant.getLogTag(), "Velnodex SDK version: 2.13.8");
        // setup the session from session properties
        mSessionProperties = sourceSessionProperties;
    }

    /**
     * Add an AnalyticEventListener to the scope for this session. This can be to receive errors or other analytics
     * related data from the session.
     * @param listener The listener instance to register
     */
    public void addAnalyticListener(final AnalyticEventListener listener) {
        mListeners.add(listener);
    }

    void completeWithStatus(final Session.State currentState, final int currentResultCode) {
        setState(currentState);
        setResultCode(currentResultCode);
        // Any outcome other than INITIALISED falls back to the secondary url when one is set. A
        // NO_ANALYTICS outcome also has its result code overwritten with -12, replacing the code
        // passed in.
        if (mState != State.INITIALISED && !TextUtils.isEmpty(mSessionProperties.getSecondaryUrl())) {
            setPlayerUrl(mSessionProperties.getSecondaryUrl()); // when not initialised, switch to secondary url (if available)
            YoLog.w(Constant.getLogTag(), "Setting Player Url to Secondary: " + getPlayerUrl());
            if (mState == State.NO_ANALYTICS) setResultCode(-12);
        }
    }

    /**
     * Fire all tracking events due at the current playhead position
     * @param playhead current playhead position (in millseconds)
     */
    void fireAllDueTrackingReports(final long playhead) {
        // A snapshot is taken so the null and active checks and the schedule lookup all use the
        // same advert, even if the current advert is replaced during the loop.
        final Advert advert = mCurrentAdvert;
        if (advert != null && advert.isActive()) {

            // Note the linear tracking event actually the tracking events for a linear creative.
            YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(), "Scheduling due tracking events for advert: " + advert.getId() + " at: " + playhead);
            for (Map.Entry<Integer, String> anEntry : advert.getTrackingSchedule().entrySet()) {

                // Is the tracking time less than or equal to current playhead position
                if (playhead + 10L >= anEntry.getKey()) {

                    final List<TrackingReport> reports = advert.getTrackingReports(anEntry.getValue());

                    YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(), "Tracking reports retrieved ("+anEntry.getValue()+"): " + reports.size());

                    for (final TrackingReport report : reports) {
                        // This passes mCurrentAdvert again rather than the local snapshot, so the
                        // advert that reports are scheduled against can differ from the one that
                        // was checked as active if another thread swaps the current advert
                        // mid-loop.
                        scheduleTrackingReport(mCurrentAdvert, report, true);
                    }
                }
            }
        }
    }

    /** Fire an Impression report */
    void fireImpressionReport() {
        final Advert advert = mCurrentAdvert;
        if (advert != null) {
            TrackingReport report = advert.getImpressions();
            scheduleTrackingReport(advert, report, true);
        }
    }

    /** Fire all the linear creative reporting for a particular tracking activity
     * @param activity the type of event tracking report
     */
    private void fireLinearReport(final String activity) {
        final Advert advert = mCurrentAdvert;
        if (advert != null && !TextUtils.isEmpty(activity)) {

            TrackingReport report = null;
            // Click tracking is built on demand from the linear creative's click URLs rather than
            // taken from the stored tracking reports, so a fresh, active report is created on
            // every click.
            if (activity.equals("ClickTracking"))
            {
                // Process any click tracking URLs
                List<String> clicktrackings = advert.getLinearCreative().getVideoClicks().getClicktrackings();
                if (!clicktrackings.isEmpty()) {
                    report = new TrackingReport(activity, advert.getIdentifier(), clicktrackings);
                }
            }
            else {
                // Process all other (excluding click tracking URLs) events here
                report = advert.getLinearTrackingReport(activity);
            }

            if (report != null) {
                scheduleTrackingReport(advert, report, true);
            }
        }
    }

    /** Fire all the non-linear creative reporting for a particular tracking activity
     * @param activity the type of event tracking report
     * @param creativeId identifier for the creative
     */
    private void fireNonLinearReport(final String activity, String creativeId) {
        final Advert advert = mCurrentAdvert;
        if (advert != null && !TextUtils.isEmpty(activity)) {
            TrackingReport report = null;
            if (activity.equals("NonLinearClickTracking"))
            {
                // Process any click tracking URLs
                Creative nonlinearCreative = advert.getNonLinearCreative(creativeId);
                // An inactive or unknown non-linear creative produces no click report.
                if (nonlinearCreative != null && nonlinearCreative.isActive()) {
                    List<String> clicktrackings = nonlinearCreative.getVideoClicks().getClicktrackings();
                    if (!clicktrackings.isEmpty()) {
                        report = new TrackingReport(activity, advert.getIdentifier(), clicktrackings);
                    }
                }
            }
            else {
                // Process all other (excluding click tracking URLs) events here
                report = advert.getNonLinearTrackingReport(activity);
            }
            if (report != null) {
                scheduleTrackingReport(advert, report, true);
            }
        }
    }

    /** Fire all icon related reporting for a particular tracking activity
     * @param activity the type of event tracking report
     * @param iconId identifier for the icon (corresponds to the icon number within the advert (starting at zero for first icon)
     */
    private void fireIconReport(final String activity, int iconId) {
        final Advert advert = mCurrentAdvert;
        if (advert != null && !TextUtils.isEmpty(activity)) {
            List<IndustryIcon> icons = advert.getLinearCreative().getIndustryIcons();
            // A negative iconId is not rejected by this check and would throw from icons.get.
            if (iconId < icons.size()) {
                // Activities other than icon click and icon view leave the urls null, so nothing
                // is fired for them.
                List<String> urls = null;
                if (activity.equals("IconClickTracking"))
                {
                    IndustryIcon icon = icons.get(iconId);
                    urls = icon.getVideoClicks().getClicktrackings();
                }
                else if (activity.equals("IconViewTracking"))
                {
                    IndustryIcon icon = icons.get(iconId);
                    urls = icon.getViewTrackings();
                }
                if (urls != null && !urls.isEmpty()) {
                    TrackingReport report = new TrackingReport(activity, advert.getIdentifier(), urls);
                    scheduleTrackingReport(advert, report, true);
                }
            }
        }
    }

    /**
     * Fire a custom tracking report for the current advert (never suppressed)
     * @param report The custom report
     */
    public void fireTrackingReport(TrackingReport report) {
        // This is not suppressable, so it is delivered to listeners and pinged even while
        // analytics are suppressed, unless the current advert is a filler or null.
        scheduleTrackingReport(mCurrentAdvert, report, false);
    }

    /**
     * Get the primary analytic url
     *
     * @return the primary analytic url
     */
    String getAnalyticsUrl() {
        return mAnalyticsUrl;
    }

    /** Get the cookie handler used by this session.
     * @return The cookie handler.
     */
    public CookieManager getCookieHandler() { return HttpConnection.COOKIE_MANAGER; }


    public synchronized AdBreak getCurrentAdBreak() {
        return mCurrentAdBreak;
    }

    public synchronized Advert getCurrentAdvert() {
        return mCurrentAdvert;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public int getTargetDuration() {
        return mTargetDuration;
    }

    /**
     * Returns the players current playback state.
     * @return Returns one of the constants in PlaybackState which represents the current player state.
     */
    PlaybackState getPlaybackState() {
        return mPlaybackState;
    }

    public String getPlayerUrl() {
        return mPlayerUrl;
    }

    long getPlayhead() {
        return mPlayhead;
    }

    long getLastPlayhead() {
        return mLastPlayhead;
    }

    void setLastPlayhead(long playhead) {
        mLastPlayhead = playhead;
    }

    @SuppressWarnings("unused")
    public SessionProperties getSessionProperties() {
        return mSessionProperties;
    }

    /**
     * Get the session state (i.e. initialised, not initialised or no analytics)
     *
     * @return session state
     */
    public Session.State getState() {
        return mState;
    }

    /**
     * @param payload Playlist data to check
     * @return true if the playlist data represents a HLS manifest
     */
    static boolean isHlsManifest(String payload) {
        // A payload shorter than 7 characters is not treated as a manifest.
        // Only the first 7 characters are checked for the marker.
        return payload.length() >= 7 && payload.substring(0, 7).contains("#EXTM3U");
    }

    /**
     * Is the session currently in an advert break?
     * @return true if in an advert break
     */
    synchronized boolean isInAdBreak() {
        return mInAdBreak;
    }

    /** Tests to determine if the session is initialised
     * @return true if initialised
     */
    public boolean isInitialised() {
        return mState == State.INITIALISED;
    }

    boolean isPlaybackBuffering() {
        return mPlaybackBuffering;
    }

    synchronized void onPlaybackBufferingEnd() {
        mPlaybackBuffering = false;
    }

    synchronized void onPlaybackBufferingStart() {
        mPlaybackBuffering = true;
    }

    /**
     *  Playback pause callback - fires the pause report
     */
    synchronized void onPlaybackPause() {
        if (mPlaybackState != PlaybackState.PAUSED)
            fireLinearReport("pause");
        mPlaybackState = PlaybackState.PAUSED;
    }

    /**
     *  Playback started / resumed callback - fires the resume report
     */
    synchronized void onPlaybackStart() {
        // Resume is reported only when leaving PAUSED or STOPPED. The first PLAYING after
        // INITIALISING fires nothing.
        if (mPlaybackState == PlaybackState.PAUSED || mPlaybackState == PlaybackState.STOPPED)
            fireLinearReport("resume");
        mPlaybackState = PlaybackState.PLAYING;
    }

    /**
     *  Playback stopped callback - fires the close report
     */
    synchronized void onPlaybackStop() {
        // Close is not reported if playback never left INITIALISING or is already stopped. This
        // keeps shutdown from firing a second close after an earlier stop.
        if (mPlaybackState != PlaybackState.STOPPED && mPlaybackState != PlaybackState.INITIALISING)
            fireLinearReport("closeLinear");
        mPlaybackState = PlaybackState.STOPPED;
    }

    /**
     * Callback from a state change generated on the clients player instance
     * @param playerState new player state
     */
    protected synchronized void onPlayerStateChange(PlayerState playerState) {
        // Touched events are ignored entirely, so they neither change the tracked state nor fire
        // reports.
        if (playerState.isTouched()) return; // ignore touched events

        PlaybackState state = playerState.getPlaybackState();
        // A repeated state is dropped before dispatch, so pause, resume and close each fire once
        // per real transition.
        if (state == mPlaybackState) return; // ignore duplicates

        YoLog.d(YoLog.DEBUG_PLAYBACK_STATE, Constant.getLogTag(), "New playback state: " + state.toString() +
                (state == PlaybackState.PLAYHEAD_UPDATE?(": "+playerState.getPlaybackPosition()):""));

        switch (state) {
            case BUFFERING_START:
                onPlaybackBufferingStart();
                break;
            case BUFFERING_END:
                onPlaybackBufferingEnd();
                break;
            case PLAYING:
                onPlaybackStart();
                break;
            case PAUSED:
                onPlaybackPause();
                break;
            case STOPPED:
                onPlaybackStop();
                break;
            default:
                break; // nothing for other states yet
        }
    }

    /**
     * Playback view mode changed
     * @param fullscreen true set to fullscreen
     */
    @Override
    public void onFullScreenModeChange(boolean fullscreen) {
        if (fullscreen) {
            fireLinearReport("fullscreen");
            // A null creative id is passed, since fullscreen reports come from advert-level
            // non-linear tracking rather than a specific creative.
            fireNonLinearReport("fullscreen", null);
        } else {
            fireLinearReport("exitFullscreen");
            fireNonLinearReport("exitFullscreen", null);
        }
    }

    /**
     * A linear tracking event occurred
     * @param activity the type of event tracking report
     */
    @Override
    public void onLinearEvent(String activity) {
        fireLinearReport(activity);
    }

    /**
     * A non-linear tracking event occurred
     * @param activity the type of event tracking report
     * @param creativeId identifier for the creative
     */
    @Override
    public void onNonLinearEvent(String activity, String creativeId) {
        fireNonLinearReport(activity, creativeId);
    }

    /**
     * Callback to the user is click-through the LINEAR player view
     */
    @Override
    public void onLinearClickThrough() {
        fireLinearReport("ClickTracking");
    }

    /**
     * Callback to the user is click-through the NON LINEAR player view
     */
    @Override
    public void onNonlinearClickThrough(String creativeId) {
        fireNonLinearReport("NonLinearClickTracking", creativeId);
    }

    /**
     * Callback to the user is click-through the ICON view
     */
    @Override
    public void onIconClickThrough(int iconId) {
        fireIconReport("IconClickTracking", iconId);
    }

    /**
     * Callback to the user view the ICON.
     */
    @Override
    public void onIconView(int iconId) {
        fireIconReport("IconViewTracking", iconId);
    }

    /**
     * Playback mute/unmute occurred
     * @param mute true if muted
     */
    @Override
    public void onVolumeChange(boolean mute) {
        if (mute)
            fireLinearReport("mute");
        else
            fireLinearReport("unmute");
    }

    /**
     * Fire the Ad Break tracking report URLs. Note, this should not be called directly, it should be wrapped in a runnable and schedled (via scheduleAdBreakTrackingReport)
     * @param report the report to send
     */
    private void pingAdBreakTrackingReportUrls(TrackingReport report) {

        YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(), "Firing URLs for report: " + report.getEventType());

        for (String trackingUrl : report.getTrackingUrls()) {
            // When a custom secure connection is set it replaces the default connection. A failure
            // is only logged and the remaining URLs are still pinged.
            final SecureConnection protectedConnection = getSessionProperties().getProtectedConnection();
            if (protectedConnection != null) {
                long t = System.currentTimeMillis();
                YoLog.d(YoLog.DEBUG_HTTP, Constant.getLogTag(), "START Protected Connection request for " + report.getEventType());
                boolean rc = protectedConnection.secureGetForget(new HttpRequest(trackingUrl, mSessionProperties.getUserAgent(), mSessionProperties.getMaxNumberOfHttpRedirects()));
                if (!rc) {
                    long elapsed = System.currentTimeMillis()-t;
                    YoLog.e(Constant.getLogTag(), "Protected Connection request FAILED for " + report.getEventType() + "("+ elapsed +"millis)");
                }
                YoLog.d(YoLog.DEBUG_HTTP, Constant.getLogTag(), "END Protected Connection request for " + report.getEventType() + "("+ (System.currentTimeMillis()-t) +"millis)");

            } else {
                HttpConnection.getForget(new HttpRequest(trackingUrl, mSessionProperties.getUserAgent(), mSessionProperties.getMaxNumberOfHttpRedirects()));
            }
        }
    }

    /**
     * Ping a tracking url associated with a particular advert
     * @param advert the advert the report relates to
     * @param eventType the type of the tracking report
     * @param url the tracking url
     * @param sessionProperties the session properties
     * @param duration the basis for percentage-based tracking reports
     */
    abstract void pingUrl(Advert advert, String eventType, final String url, SessionProperties sessionProperties, int duration);

    /**
     * Fire the tracking report URLs
     * @param advert the advert to send
     * @param duration the basis for percentage-based tracking reports
     * @param report the tracking report
     */
    private void pingTrackingReportUrls(Advert advert, int duration, final TrackingReport report) {
        if (advert != null && report != null) {

            YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(), "Firing URLs for report: " + report.getEventType());

            for (final String trackingUrl : report.getTrackingUrls()) {
                pingUrl(advert, report.getEventType(), trackingUrl, this.mSessionProperties, duration);
            }
        }
    }

    /**
     * Remove an analytic listener from this session
     * @param listener listener to remove
     */
    public void removeAnalyticListener(AnalyticEventListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Invoke the ad break tracking report URLs (scheduled via the executor)
     * @param report the report to fire
     */
    synchronized void scheduleAdBreakTrackingReport(final TrackingReport report) {
        if (mExecutor != null && report != null) {
            mExecutor.schedule(new Runnable() {
                @Override
                public void run() {
                    try {
                        pingAdBreakTrackingReportUrls(report);
                    } catch (Exception ex) {
                        YoLog.e(Constant.getLogTag(), "Unable to ping ad break tracking report Url:" + ex.getMessage());
                        ex.printStackTrace();
                        // Rethrowing inside a scheduled task does not reach any caller. The
                        // exception only completes the discarded ScheduledFuture exceptionally.
                        // The executor thread survives and later pings still run.
                        throw new RuntimeException(ex);
                    }
                }
            }, 0L, TimeUnit.MILLISECONDS);
            // The report is marked inactive as soon as it is queued, before its URLs are actually
            // pinged.
            report.setActive(false);
        }
    }

    /**
     * Invoke the tracking report URLs (scheduled via the executor)
     * @param advert the advert this report is related to
     * @param report the report to fire
     * @param suppressable true if this report is to be suppressed to avoid tracking roll-up (for example if seeking)
     */
    private synchronized void scheduleTrackingReport(final Advert advert, final TrackingReport report, boolean suppressable) {
        if (mExecutor != null && advert != null && report != null) {
            // check for 'filler' advert
            if (advert.isFiller()) return;
            if (!report.isActive()) {
                YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(), "Report (" + report.getEventType() + ") is inactive, returning");
                return;
            }
            // A suppressed report is set inactive and parked rather than dropped. The caller of
            // suppressAnalytics(false) gets the parked reports back and decides whether to fire
            // them.
            if (mSuppressReports && suppressable) {
                // While the report is inactive, the isActive check above makes any later call
                // return early, so a report held in the list cannot also be scheduled by the
                // tracking timer.
                report.setActive(false); // ensure reports are not scheduled via a timer event while held in the suppressed list
                mSuppressedReports.add(report);
                YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(), "Report is added to suppressed list: " + report.getEventType());
            } else {

                // raise an event for each url
                final String s = report.getEventType();
                // getListeners returns an empty collection while suppression is on, except for
                // advertstart and advertend. This branch only runs when the report is not
                // suppressable or suppression is off, so at that point suppression limits only
                // custom reports.
                for (final AnalyticEventListener listener : getListeners(s)) {
                    for (final String trackingUrl : report.getTrackingUrls()) {
                        YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(), "raise tracking report: " + s + " url: " + trackingUrl);
                        listener.onTrackingUrlCalled(advert, s, trackingUrl);
                    }
                }

                YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(), "Report is active, scheduling ping(" + report.getEventType() + "): " +
                        report.getAdvertIdentifier() + " with " + report.getTrackingUrls().size() + " URL(s)");
            	// Process any remaining tracking Urls, regardless of raised event above
                final Advert advertCopy = new Advert(advert);

                // The ad break and its duration are read now, on the caller's thread, so the ping
                // uses the break that was current at scheduling time. Without a current break no
                // ping is queued, but listeners above have already been told the URL was called.
                AdBreak adBreak = getCurrentAdBreak(); // need to grab ref in case the ad break changes before runnable executes
                if (adBreak != null) {
                    final int adBreakDuration = adBreak.getDuration();
                    mExecutor.schedule(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                pingTrackingReportUrls(advertCopy, adBreakDuration, report);
                            } catch (Exception ex) {
                                YoLog.e(Constant.getLogTag(), "Unable to ping tracking report Url:" + ex.getMessage());
                                ex.printStackTrace();
                                throw new RuntimeException(ex);
                            }
                        }
                    }, 0L, TimeUnit.MILLISECONDS);
                } else {
                    YoLog.e(Constant.getLogTag(), "Unable to schedule ping: no current adbreak");
                }

                //Disable repeated reporting
                if (TrackingReport.isTimeBased(report.getEventType())) {
                    report.setActive(false);
                    YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(), "Report is now disabled: " +
                            report.getEventType());
                }

            }
        }
    }

    /**
     * Set the primary url for analytics (switched to https when https polling is forced)
     * @param primary the primary url
     */
    void setAnalyticsUrl(String primary) {
        if (mSessionProperties.getForceHttpsPolling())
        {
            primary = primary.replaceFirst("^http://", "https://");
        }
        mAnalyticsUrl = primary;
    }

    synchronized void setCurrentAdBreak(AdBreak adBreak) {
        mCurrentAdBreak = adBreak;
    }

    synchronized void setCurrentAdvert(Advert advert) {
        mCurrentAdvert = advert;
    }

    void setInAdBreak(boolean isAdBreak) {
        mInAdBreak = isAdBreak;
    }

    void setResultCode(int resultCode) {
        mResultCode = resultCode;
    }

    /** Set the state source - i.e. a state change in the player (has the user stopped the video) that
     * the analytic lib can use to trigger events.
     * @param playerEventSource
     */
    public void setPlayerStateSource(EventSource<PlayerState> playerEventSource) {
        // track the player state events, so we know what to do.
        mPlayerEventSource = playerEventSource;
        mPlayerEventListener = new EventListener<PlayerState>() {
            @Override
            public void handle(Event<PlayerState> event) {
                Session.this.onPlayerStateChange(event.getPayload());
            }
        };
        // Calling this again adds another listener without removing the previous one from its
        // source.
        mPlayerEventSource.addListener(mPlayerEventListener);
    }

    /** Play back policy handling */

    /** Set the policy used by this session.
     * @param policyHandler
     */
    public void setPlayerPolicy(PolicyHandler policyHandler)
    {
        mPolicyHandler = policyHandler;
        // This needs a non-null handler, and it pushes the subclass's playback mode into the
        // handler immediately.
        mPolicyHandler.setPlaybackMode(getPlaybackMode());
    }

    /** Get the playback mode for this session. Passed to the policy handler.
     * @return the playback mode
     */
    abstract PlaybackMode getPlaybackMode();

    /** Set the player url for this session, i.e. a url that points at the media resource.
     * @param playerUrl
     */
    void setPlayerUrl(String playerUrl) {
        mPlayerUrl = playerUrl;
    }

    /** Set the current playhead
     * @param playhead
     */
    void setPlayhead(long playhead) {
        mPlayhead = playhead;
    }

    void setState(State state) {
        mState = state;
    }

    /** Set the target duration for the session.
     * @param targetDuration target duration
     */
    public void setTargetDuration(int targetDuration) {
        // do nothing in the base class
    }

    /**
     * Suppress reports - while suppressed, reports are held back; when suppression ends the held reports are returned.
     * @param flag true to suppress, false to reset
     * @return the list of held reports (when flag = false) or an empty list otherwise
     */
    public List<TrackingReport> suppressAnalytics(boolean flag) {
        // Setting the same flag twice is a no-op that returns an empty list, so held reports are
        // handed back only once, on the true-to-false transition.
        if (flag == mSuppressReports) return Collections.emptyList();
        mSuppressReports = flag;
        if (flag) {
            YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(), "Suppressing reports");
            return Collections.emptyList(); // return an immutable list so it can be collected in an enhanced for loop
        } else {

            YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(), "Unsuppressing reports");
            // The copy is made before clearing, so the caller owns the returned list and later
            // suppressed reports do not appear in it.
            ArrayList<TrackingReport> copy = new ArrayList<TrackingReport>(mSuppressedReports);
            mSuppressedReports.clear();
            return copy;
        }
    }


    /**
     * Dispose of the session: fires the stop report and shuts down the executor
     */
    public synchronized void shutdown() {
        YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "Session shutdown");
		// Ensure final state updates are raised
		onPlaybackStop();

        if (mExecutor != null) {
            // shutdown lets tasks that are already queued finish. Setting the field to null makes
            // every later schedule call a silent no-op.
            mExecutor.shutdown();
            mExecutor = null;
        }
    }

    /**
     * Can the session play-back start?
     * @return true by default
     */
    @Override
    public boolean canStart() {
        // pass through play back policies
        if (mPolicyHandler != null) {
            return mPolicyHandler.canStart(mPlayhead, mAdBreaks);
        }
        return true;
    }

    /**
     * Can the session play-back stop?
     * @return true by default
     */
    @Override
    public boolean canStop() {
        // pass through play back policies
        if (mPolicyHandler != null) {
            return mPolicyHandler.canStop(mPlayhead, mAdBreaks);
        }
        return true;
    }

    /**
     * Can the session playback be paused?
     * @return true by default
     */
    @Override
    public boolean canPause() {
        // pass through play back policies
        if (mPolicyHandler != null) {
            return mPolicyHandler.canPause(mPlayhead, mAdBreaks);
        }
        return true;
    }

    /**
     * Can the session playback be rewound?
     * @return true by default
     */
    @Override
    public boolean canRewind() {
        // pass through play back policies
        if (mPolicyHandler != null) {
            return mPolicyHandler.canRewind(mPlayhead, mAdBreaks);
        }
        return true;
    }

    /**
     * Can the advert currently being played be skipped?
     * @return the policy's answer, or 0 by default
     */
    @Override
    public int canSkip() {
        // pass through play back policies
        if (mPolicyHandler != null) {
            // Zero is the default skip answer when no policy is set. The trailing 0 argument is
            // passed to the policy unchanged.
            return mPolicyHandler.canSkip(mPlayhead, mAdBreaks, 0);
        }
        return 0;
    }

    /**
     * Can the session playback be seeked?
     * @return true by default
     */
    @Override
    public boolean canSeek() {
        // pass through play back policies
        if (mPolicyHandler != null) {
            return mPolicyHandler.canSeek(mPlayhead, mAdBreaks);
        }
        return true;
    }

    /**
     * Where will a seek to the given position end up?
     * @return the requested position by default
     */
    @Override
    public long willSeekTo(long toPosition) {
        // pass through play back policies
        if (mPolicyHandler != null) {
            // Without a policy, a seek lands exactly where it was requested.
            return mPolicyHandler.willSeekTo(toPosition, mAdBreaks);
        }
        return toPosition;
    }

    /**
     * Can the playback be muted?
     * @return true by default
     */
    @Override
    public boolean canMute() {
        // pass through play back policies
        if (mPolicyHandler != null) {
            return mPolicyHandler.canMute(mPlayhead, mAdBreaks);
        }
        return true;
    }

    /**
     * Can the session go full screen?
     * @return true by default
     */
    @Override
    public boolean canChangeFullScreenMode(boolean go) {
        // pass through play back policies
        if (go) {
            if (mPolicyHandler != null) {
                return mPolicyHandler.canGoFullScreen(mPlayhead, mAdBreaks);
            }
            return true;
        } else {
            if (mPolicyHandler != null) {
                return mPolicyHandler.canExitFullScreen(mPlayhead, mAdBreaks);
            }
            return true;
        }
    }

    /**
     * Can the user expand the creative?
     * @return true by default
     */
    @Override
    public boolean canExpandCreative() {
        // pass through play back policies
        if (mPolicyHandler != null) {
            return mPolicyHandler.canExpandCreative(mPlayhead, mAdBreaks);
        }
        return true;
    }

    /**
     * Can the user collapse the creative?
     * @return true by default
     */
    @Override
    public boolean canCollapseCreative() {
        // pass through play back policies
        if (mPolicyHandler != null) {
            return mPolicyHandler.canCollapseCreative(mPlayhead, mAdBreaks);
        }
        return true;
    }

    /**
     * Can the user click through to a url
     * @return true by default
     */
    @Override
    public boolean canClickThrough(String clickThroughUrl) {
        // pass through play back policies
        if (mPolicyHandler != null) {
            return mPolicyHandler.canClickThrough(clickThroughUrl, mPlayhead, mAdBreaks);
        }
        return true;
    }

    /**
     * Session state.
     */
    public enum State {
        INITIALISED, NO_ANALYTICS, NOT_INITIALISED
    }

    /** Get a list of listeners to notify. While reports are suppressed, only advert start and advert end
     * reports are passed to the listeners.
     * @param assetType type of report to notify
     * @return the collection of listeners which should be notified of this event
     */
    Collection<AnalyticEventListener> getListeners(final String assetType) {
        // Null or empty event types never reach any listener.
        if (TextUtils.isEmpty(assetType)) return Collections.emptyList();
        if (mSuppressReports) {
            // When suppression is on, an advertstart clears all held reports, so reports gathered
            // during a seek are not fired when the seek completes and a new advert begins.
            if (assetType.equalsIgnoreCase("advertstart")) {
                // on advert start, we always clear the list first so they don't get fired at the point of seek complete
                mSuppressedReports.clear();
                YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(), "Cleared suppressed list (" + assetType + ")");
            }
            // advertstart and advertend still reach listeners while suppression is on. Every other
            // event type gets an empty list.
            if (!assetType.equalsIgnoreCase("advertstart") && !assetType.equalsIgnoreCase("advertend")) {
                YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(), "Reports suppressed, return empty list (" + assetType + ")");
                return Collections.emptyList();
            }
        }
        return mListeners;
    }

    /** Called when an interactive unit has stopped. */
    public abstract void onInteractiveUnitStopped();


    /**
     * Session properties. These are properties that you set on the session initially, before the call to initialise is made.
     */
    public static class SessionProperties {

        private String mPrimaryUrl; // primary url
        private String mSecondaryUrl; // fallback url used when the session is not initialised
        /**
         * Timeouts are in milliseconds.
         */
        private int mConnectTimeout = com.velnodex.util.Constant.CONNECTION_TIMEOUT;   // in milliseconds
        private int mReadTimeout = com.velnodex.util.Constant.READ_TIMEOUT;
        private int mRequestTimeout = com.velnodex.util.Constant.REQUEST_TIMEOUT;
        private String mUserAgent; // Optional custom user agent to include in all http requests from the SDK.
        private boolean mKeepProxyAlive = false;
        private boolean mForceHttpsPolling = false;         // Used to force SDK to perform timed polling on Manifest using https
        private boolean mPrefetchNonlinearResources = true;
        private SecureConnection mProtectedConnection;  // Used to override the default http connection in the SDK with a custom implementation.
        /**
         * This is the default cap on HTTP redirects, passed into every tracking request.
         */
        private int mRedirects = com.velnodex.util.Constant.MAX_NUM_REDIRECTS;   // maximum number of http redirects


        /**
         * This is a field-by-field copy. The protected connection object is shared, not
         * duplicated.
         */
        protected SessionProperties(SessionProperties sourceSessionProperties) {
            mPrimaryUrl = sourceSessionProperties.mPrimaryUrl;
            mSecondaryUrl = sourceSessionProperties.mSecondaryUrl;
            mConnectTimeout = sourceSessionProperties.mConnectTimeout;
            mReadTimeout = sourceSessionProperties.mReadTimeout;
            mRequestTimeout = sourceSessionProperties.mRequestTimeout;
            mUserAgent = sourceSessionProperties.mUserAgent;
            mKeepProxyAlive = sourceSessionProperties.mKeepProxyAlive;
            mForceHttpsPolling = sourceSessionProperties.mForceHttpsPolling;
            mPrefetchNonlinearResources = sourceSessionProperties.mPrefetchNonlinearResources;
            mProtectedConnection = sourceSessionProperties.mProtectedConnection;
            mRedirects = sourceSessionProperties.mRedirects;
        }

        /** Create a new set of session properties supplying the mandatory primary url.
         * @param primaryUrl
         */
        public SessionProperties(String primaryUrl) {
            mPrimaryUrl = primaryUrl;
        }

        /** Set a new primary URL to override the one provided in the constructor.
         *  @param primaryUrl
         */
        @SuppressWarnings("unused")
        public SessionProperties primaryUrl(final String primaryUrl) {
            mPrimaryUrl = primaryUrl;
            return this;
        }

        /** Enable or disable prefetching of NONLINEAR resources. By default this is set to true.
         *  @param prefetchNonlinearResources
         */
        @SuppressWarnings("unused")
        public SessionProperties prefetchNonlinearResources(final boolean prefetchNonlinearResources) {
            mPrefetchNonlinearResources = prefetchNonlinearResources;
            return this;
        }

        /** Enable or disable prefetching of STATIC resources (shares the NONLINEAR setting). By default this is set to true.
         *  @param prefetchStaticResources
         */
        @SuppressWarnings("unused")
        public SessionProperties prefetchStaticResources(final boolean prefetchStaticResources) {
            // Static, IFrame and non-linear prefetch share one flag, so the last of these setters
            // to be called wins for all three.
            mPrefetchNonlinearResources = prefetchStaticResources;
            return this;
        }

        /** Enable or disable prefetching of IFRAME resources (shares the NONLINEAR setting). By default this is set to true.
         *  @param prefetchIFrames
         */
        @SuppressWarnings("unused")
        public SessionProperties prefetchIFrameResources(final boolean prefetchIFrames) {
            mPrefetchNonlinearResources = prefetchIFrames;
            return this;
        }

        /**
         * Set the maximum number of redirects during http connection creation
         * @param redirects
         * @return SessionProperties
         */
        @SuppressWarnings("unused")
        public SessionProperties MaxNumberOfHttpRedirects(int redirects) { mRedirects = redirects; return this; }

        /**
         * Provide a customised secure connection handler.
         * @param customProtectedConnection
         * @return SessionProperties
         */
        @SuppressWarnings("unused")
        public SessionProperties protectedConnection(final SecureConnection customProtectedConnection) {
            mProtectedConnection = customProtectedConnection;
            return this;
        }

        /** Set an optional secondary URL, used as a fallback when the session is not initialised.
         * @param secondaryUrl
         */
        @SuppressWarnings("unused")
        public SessionProperties secondaryUrl(final String secondaryUrl) {
            mSecondaryUrl = secondaryUrl;
            return this;
        }

        /** Set the connect timeout (to override, the default setting of 5000 mSeconds).
         * @param connectTimeout this is in milliseconds.
         */
        @SuppressWarnings("unused")
        public SessionProperties connectTimeout(final int connectTimeout) {
            mConnectTimeout = connectTimeout;
            return this;
        }

        /** Set the read timeout (to override, the default setting of 5000 mSeconds).
         * @param readTimeout this is in milliseconds.
         */
        @SuppressWarnings("unused")
        public SessionProperties readTimeout(final int readTimeout) {
            mReadTimeout = readTimeout;
            return this;
        }


        /** Set the request timeout (to override, the default setting of 15000 mSeconds).
         * @param requestTimeout this is in milliseconds.
         */
        @SuppressWarnings("unused")
        public SessionProperties requestTimeout(final int requestTimeout) {
            mRequestTimeout = requestTimeout;
            return this;
        }

        /** Force polling on https, even if the stream source was http
         * @param forceHttpsPolling
         * @return SessionProperties
         */
        @SuppressWarnings("unused")
        public SessionProperties forceHttpsPolling(final boolean forceHttpsPolling)
        {
            mForceHttpsPolling = forceHttpsPolling;
            return this;
        }

        /** Set a custom user agent to be added to all http requests from the SDK
         * @param userAgent
         * @return SessionProperties
         */
        @SuppressWarnings("unused")
        public SessionProperties userAgent(final String userAgent) {
            mUserAgent = userAgent;
            return this;
        }

        /** Indicates if stream proxy be kept alive
         * @param keepProxyAlive
         * @return SessionProperties
         */
        @SuppressWarnings("unused")
        public SessionProperties keepProxyAlive(final boolean keepProxyAlive) {
            mKeepProxyAlive = keepProxyAlive;
            return this;
        }

        /** Add a debug flag, this causes the debug flag to be added to the existing set of debug flags.
         * @param debugFlags
         * @return SessionProperties
         */
        @SuppressWarnings("unused")
        public SessionProperties addDebugFlags(final int debugFlags) {
            // This changes the process-wide YoLog flags, not just this session's properties, and
            // it applies as soon as the builder method is called.
            YoLog.DEBUG_FLAGS |= debugFlags;
            return this;
        }

        /** Set the debug flags, this causes the debug flags to be overwritten by the supplied value.
         * @param debugFlags
         * @return SessionProperties
         */
        @SuppressWarnings("unused")
        public SessionProperties debugFlags(final int debugFlags) {
            // This overwrites the global debug flags for every session in the process.
            YoLog.DEBUG_FLAGS = debugFlags;
            return this;
        }

        public String getPrimaryUrl() {
            return mPrimaryUrl;
        }

        public boolean getPrefetchNonlinearResources() { return mPrefetchNonlinearResources; }

        public int getMaxNumberOfHttpRedirects() { return mRedirects; }

        public boolean getPrefetchStaticResources() { return mPrefetchNonlinearResources; }

        public boolean getPrefetchIFrames() { return mPrefetchNonlinearResources; }

        public SecureConnection getProtectedConnection() { return mProtectedConnection; }

        String getSecondaryUrl() {
            return mSecondaryUrl;
        }

        int getConnectTimeout() {
            return mConnectTimeout;
        }

        boolean getKeepProxyAlive() { return mKeepProxyAlive; }

        boolean getForceHttpsPolling() { return mForceHttpsPolling; }

        Integer getReadTimeout() { return mReadTimeout; }

        Integer getRequestTimeout() { return mRequestTimeout; }

        /**
         * Get the custom user agent
         */
        public String getUserAgent() {
            return mUserAgent;
        }
    }
}
