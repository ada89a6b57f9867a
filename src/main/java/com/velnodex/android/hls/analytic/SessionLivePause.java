package com.velnodex.android.hls.analytic;

import android.text.TextUtils;

import com.velnodex.android.hls.analytic.advert.AdBreak;
import com.velnodex.android.hls.analytic.advert.Advert;
import com.velnodex.android.hls.analytic.advert.TrackingReport;
import com.velnodex.android.xml.AnalyticPayload;
import com.velnodex.android.xml.AnalyticPoller;
import com.velnodex.android.xml.DashManifestParser;
import com.velnodex.android.xml.HlsManifestParser;
import com.velnodex.android.xml.PausePoller;
import com.velnodex.android.xml.PlaylistPayload;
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
import com.velnodex.util.net.TransferDetails;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class SessionLivePause extends Session
{
	private static final int						SEEK_THRESHOLD = 1000;
	private static final int						ADVERT_START_THRESHOLD = 500;

	private PausePoller								mPausePoller;
	private AnalyticPoller							mAnalyticPoller;
	private String									mPauseUrl;
	private Date									mPdtInitial;
	private Date									mPdtStart;
	private Date									mPdtEnd;

	/**
	 * Asynchronously creates a Live Pause Session with the given params. When creation is complete or an error is encountered the factory will return the result
	 * via the EventHandler callback; on success the listener will receive an initialised, ready-to-use Session in the payload property of the Event callback object.
	 * @param listener	Listener to receive callback
	 * @param info		Meta data required to create and initialise the SessionLivePause
	 */
	public static void create(final EventListener<Session> listener, final SessionProperties info)
	{
		Runnable r = new Runnable()
		{
			public void run()
			{
				SessionLivePause session = new SessionLivePause(listener, info);
				session.initialiseFromSession(listener);
			}
		};
		Session.EXECUTOR.submit(r);
	}

	static void createFromProxy(final EventListener<Session> listener, final SessionProperties info, final PlaylistPayload payload, final TransferDetails details)
	{
		Runnable r = new Runnable() {

			public void run()
			{
				SessionLivePause session = new SessionLivePause(listener, info);
				// A failed transfer or missing payload still produces a session, reported through
				// the listener with the error status instead of initialising.
				if (details.isError() || payload == null)
				{
					int status = details.getResponseErrorCode().getValue();				
					// The specific error code is preferred; the HTTP status is used only when the
					// error code is 0.
					status = (status == 0 ? details.getStatus() : status);
					session.setResultCode(status);
					YoLog.e(Constant.getLogTag(), "LivePause proxy initialisation failed (" + session.getResultCode() + ")");
					listener.handle(new Event<Session>(session));
				}
				else
				{
					session.initialiseFromProxy(payload, listener);
				}
			}
		};
		Session.EXECUTOR.submit(r);
	}

	private SessionLivePause(final EventListener<Session> listener, final SessionProperties info)
	{
		super(info);
	}

	//
	// Public API
	//
	/**
	 * Determine whether the user can scrub over this position
	 */
	@Override
	public int canSkip()
	{
		return mPolicyHandler != null ? mPolicyHandler.canSkip(getPlayhead(), mAdBreaks, getDuration()) : 0;
	}

	/**
	 * Return the AdBreak corresponding to the given time. The time parameter is time offset from the start of the window used to poll VMAP metadata.
	 * The caller will receive null in the case where the time does not correspond to an active ad break.
	 * If there are overlapping adbreaks for the supplied time the first break is returned.
	 */
	private synchronized AdBreak currentBreak(final long time)
	{
		AdBreak foundBreak = null;
		for (AdBreak brk: mAdBreaks)
		{
			// The range is half-open: a break covers its start time but not start plus duration,
			// so back-to-back breaks never both match.
			if ((brk.getStartMillis() <= time) && (time < brk.getStartMillis() + brk.getDuration()))
			{
				foundBreak = brk;  // assign the found ad break
				break;           // the first is found so break the loop
			}
		}
		return foundBreak;
	}

	public List<AdBreak> getAdBreaks()
	{
		return Collections.unmodifiableList(mAdBreaks);
	}

	/**
	 * Duration of the entire Pause Stream (the end of the pause window)
	 */
	public long getDuration()
	{
		return this.getWindowEnd();
	}

	public long getStreamStart()
	{
		return this.mPdtInitial != null ? this.mPdtInitial.getTime() : 0;
	}

	/**
	 * The end time (in milliseconds) of the pause window, relative to the stream start
	 */
	public long getWindowEnd()
	{
		// Times are relative to the first window start; with no window yet received both ends fall
		// back to 0.
		long endTime = this.mPdtEnd != null ? this.mPdtEnd.getTime() : 0;
		return endTime - this.getStreamStart();
	}

	/**
	 * The length (in milliseconds) of the pause window
	 */
	public long getWindowSize()
	{
		long startTime = this.mPdtStart != null ? this.mPdtStart.getTime() : 0;
		long endTime = this.mPdtEnd != null ? this.mPdtEnd.getTime() : 0;
		return endTime - startTime;
	}

	/**
	 * The start time (in milliseconds) of the pause window, relative to the stream start
	 */
	public long getWindowStart()
	{
		long startTime = this.mPdtStart != null ? this.mPdtStart.getTime() : 0;
		return startTime - this.getStreamStart();
	}

	/**
	 * Obtain the PlaybackMode for this instance
	 */
	@Override
	PlaybackMode getPlaybackMode()
	{
		return PlaybackMode.LIVEPAUSE;
	}

	/**
	 * Interactive Unit is unused but the interface is required for compatibility with other analytic modes
	 */
	@Override
	public void onInteractiveUnitStopped()
	{
		// unused ignore
	}

	//Event handling
	/**
	 * Called as a result of timed progression or seek we check against list of known adbreaks to determine the current ad/content state
	 * @param playhead	current playback position between 0-window size (in milliseconds)
	 */
	private synchronized void handleHeartbeat(long playhead)
	{
		YoLog.d(YoLog.DEBUG_HEARTBEAT_STATE, Constant.getLogTag(), "playhead: " + playhead);
		AdBreak newAdBreak;
		setPlayhead(playhead);

		if ((newAdBreak = currentBreak(playhead)) != null)
		{
			if (this.getCurrentAdBreak() == null)
			{
				//case: CONTENT -> BREAK
				YoLog.d(YoLog.DEBUG_HEARTBEAT_STATE, Constant.getLogTag(), "CONTENT -> BREAK (playhead:" + playhead + ")");
				onAdvertBreakStart(newAdBreak);
				// The break is set before the advert so getCurrentAdBreak is non-null on the next
				// heartbeat and the BREAK -> BREAK path is taken.
				onAdvertStart(newAdBreak.getAdvert((int) playhead));
			}
			else
			{
				//case: BREAK -> BREAK
				Advert newAdvert = this.getCurrentAdBreak().getAdvert((int) playhead);
				if (newAdvert != null)
				{
					// Adverts are compared by reference; the same object means playback continues
					// in that advert.
					if (newAdvert != this.getCurrentAdvert())
					{
						// different advert started
						YoLog.d(YoLog.DEBUG_HEARTBEAT_STATE, Constant.getLogTag(), "ADVERT -> ADVERT (playhead:" + playhead + ")");
						onAdvertEnd(this.getCurrentAdvert());
						onAdvertStart(newAdvert);
					}
					else
					{
						// Fire any due tracking reports
						fireAllDueTrackingReports(Math.max(playhead - this.getCurrentAdvert().getStartMillis(), 0));
					}
				}
			}
		}
		else
		{
			if (this.getCurrentAdBreak() != null)
			{
				//case: BREAK -> CONTENT
				YoLog.d(YoLog.DEBUG_HEARTBEAT_STATE, Constant.getLogTag(), "BREAK -> CONTENT (playhead:" + playhead + ")");
				onAdvertEnd(this.getCurrentAdvert());
				onAdvertBreakEnd(this.getCurrentAdBreak());
			}
		}
	}

	/**
	 * Initialise the session using the parsed information from the primary url
	 * @param payload Metadata parsed from manifests
	 * @param listener Initialisation callback
	 */
	private void initialiseFromProxy(PlaylistPayload payload, final EventListener<Session> listener)
	{
		initialiseFromMetadata(payload);

		// live pause is unsupported for this stream
		if (getResultCode() == -11)
		{
			// return an initialised session that can play the stream
			SessionLive playbackSession = new SessionLive(getSessionProperties(), this.getAnalyticsUrl(), this.getPlayerUrl());
			playbackSession.completeWithStatus(State.INITIALISED, -11);
			listener.handle(new Event<Session>(playbackSession));
		}
		else
		{
			listener.handle(new Event<Session>(this));
		}
	}

	/**
	 * Agent initialisation is asynchronous and will inform the listener of the Session creation outcome
	 */
	private void initialiseFromSession(final EventListener<Session> listener)
	{
		// Issue request to initialise session
		final SessionLivePause theSession = this;
		HttpConnection.get(new HttpRequest(getSessionProperties().getPrimaryUrl(), getSessionProperties().getUserAgent(), getSessionProperties().getConnectTimeout(), getSessionProperties().getReadTimeout().intValue(), getSessionProperties().getRequestTimeout().intValue()), new EventListener<HttpResponse>()
		{
			public void handle(Event<HttpResponse> ev)
			{
				HttpResponse response = ev.getPayload();

				if (response.isSuccess())
				{
					// A redirect target, if any, becomes the base URL so relative manifest entries
					// resolve against where the manifest came from.
					String baseUrl = response.getRedirectUrl() == null ? getSessionProperties().getPrimaryUrl() : response.getRedirectUrl();
					PlaylistPayload payload = parseManifestResponse(response, baseUrl);
					initialiseFromMetadata(payload);

					// live pause is unsupported for this stream
					if (getResultCode() == -11)
					{
						// return an initialised session that can play the stream
						SessionLive playbackSession = new SessionLive(getSessionProperties(), getAnalyticsUrl(), baseUrl);
						playbackSession.completeWithStatus(State.INITIALISED, -11);
						listener.handle(new Event<Session>(playbackSession));
					}
					else
					{
						listener.handle(new Event<Session>(theSession));
					}
				}
				else
				{
					YoLog.e(Constant.getLogTag(), "Primary Url request failed: " + getSessionProperties().getPrimaryUrl() + ", status: " + response.getStatus() + ", error: " + response.getErrorCode());
					int status = response.getErrorCode().getValue();
					status = status == 0 ? response.getStatus() : status;
					completeWithStatus(State.NOT_INITIALISED, status);
					listener.handle(new Event<Session>(theSession));
				}
			}
		});
	}

	private PlaylistPayload parseManifestResponse(HttpResponse response, String baseUrl)
	{
		byte[] bytes = response.getContent();
		String manifest = new String(bytes);

		if (this.isHlsManifest(manifest))
		{
			YoLog.d(YoLog.DEBUG_PROXY_INIT, Constant.getLogTag(), "Processing HLS master playlist: " + baseUrl);
			// The third argument is the base URL up to and including its last slash, used to
			// resolve relative playlist paths.
			return HlsManifestParser.parse(baseUrl, manifest, baseUrl.substring(0, baseUrl.lastIndexOf("/")) + "/");
		}
		else
		{
			YoLog.d(YoLog.DEBUG_PROXY_INIT, Constant.getLogTag(), "Processing DASH manifest: " + baseUrl);
			// The DASH parser takes bytes, so the decoded manifest string is encoded again.
			return DashManifestParser.parse(manifest.getBytes());
		}
	}

	/**
	 * Process the initialisation metadata and set up the pollers
	 * @param info initialisation meta data
	 */
	private void initialiseFromMetadata(PlaylistPayload info)
	{
		if (info != null)
		{
			setAnalyticsUrl(info.getAnalyticUrl());
			if (TextUtils.isEmpty(this.getAnalyticsUrl()))
			{
				completeWithStatus(State.NO_ANALYTICS, 0);
			}
			else
			{
				if (getSessionProperties().getForceHttpsPolling())
				{
					// Only the scheme text is changed; a URL already using https is unaffected.
					setAnalyticsUrl(this.getAnalyticsUrl().replace("http:", "https:"));
				}
				YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "Analytics URL:" + this.getAnalyticsUrl());

				setPlayerUrl(info.getLocation());

				// Initialise the analytic poller
				mAnalyticPoller = new AnalyticPoller(this.getAnalyticsUrl(), this);
				mAnalyticPoller.addListener(new EventListener<AnalyticPayload>()
				{
					public void handle(Event<AnalyticPayload> ev)
					{
						onSessionStateChanged(ev.getPayload());
					}
				});

				// Check to see if the manifest contains a pauseUrl
				this.mPauseUrl = info.getPauseUrl();

				// The analytic poller is created regardless, so a session without a pause URL
				// still receives timeline updates.
				if (TextUtils.isEmpty(this.mPauseUrl))
				{
					// No pauseUrl means live pause is unsupported
					this.completeWithStatus(State.INITIALISED, -11);
				}
				else
				{
					this.completeWithStatus(State.INITIALISED, 0);
					this.mPausePoller = new PausePoller(this.mPauseUrl);
				}
			}
		}
		else
		{
			completeWithStatus(State.NO_ANALYTICS, 0);
		}
	}

	/**
	 * Advert Break end
	 */
	private synchronized void onAdvertBreakEnd(final AdBreak adBreak)
	{
		if (adBreak != null)
		{
			TrackingReport report = adBreak.getTimeBasedTrackingReport("breakEnd");
			if (report != null)
			{
				if (report.isActive())
				{
					this.scheduleAdBreakTrackingReport(report);
				}
			}
		}

		for (AnalyticEventListener listener : getListeners("breakend"))
		{
			listener.onAdvertBreakEnd(adBreak);
		}

		// Cleared last so listeners notified above can still read the ending break.
		this.setCurrentAdBreak(null);

	}

	/**
	 * Advert Break start
	 */
	private void onAdvertBreakStart(final AdBreak adBreak)
	{
		// Returns early so a repeated start for the same break does not resend its breakStart
		// report or notify listeners twice.
		if (this.getCurrentAdBreak() != null)
		{
			return;
		}

		this.setCurrentAdBreak(adBreak);

		if (adBreak != null)
		{
			TrackingReport report = adBreak.getTimeBasedTrackingReport("breakStart");
			if (report != null)
			{
				if (report.isActive())
				{
					this.scheduleAdBreakTrackingReport(report);
				}
			}
		}

		for (AnalyticEventListener listener : getListeners("breakstart"))
		{
			listener.onAdvertBreakStart(adBreak);
		}
	}

	/**
	 * Advert end
	 */
	private synchronized void onAdvertEnd(final Advert advert)
	{
		// Fire any due tracking reports up to the time at which the Advert ended
		if (advert != null && advert.isActive())
		{
			// Offsets passed to the tracking reports are in milliseconds while the advert duration
			// is multiplied by 1000, so the end offset here is start plus duration in
			// milliseconds.
			fireAllDueTrackingReports(this.getCurrentAdvert().getStartMillis() + (this.getCurrentAdvert().getDuration() * 1000));
		}

		for (AnalyticEventListener listener : getListeners("advertend"))
		{
			listener.onAdvertEnd(advert);
		}

		if (advert != null)
		{
			advert.setActive(false);
		}
		// Clearing the current advert lets onAdvertStart accept the next advert; onAdvertStart
		// ignores calls while one is still set.
		this.setCurrentAdvert(null);

	}

	/**
	 * Advert start
	 */
	private void onAdvertStart(Advert advert)
	{
		if (this.getCurrentAdvert() != null)
		{
			return;
		}

		this.setCurrentAdvert(advert);
		for (AnalyticEventListener listener : getListeners("advertstart"))
		{
			listener.onAdvertStart(advert);
		}

		if (advert != null)
		{
			if (advert.isActive())
			{
				// Send impression beacon
				this.fireImpressionReport();

				// Fire off any trackers that are due at the start of the advert
				fireAllDueTrackingReports(0);
			}
		}
	}

	/**
	 * User Paused main playlist
	 */
	@Override
	public synchronized void onPlaybackPause()
	{
		PlaybackState oldState = getPlaybackState();

		super.onPlaybackPause();

		// Only the pause poller is started here; the analytic poller keeps running while paused.
		if (this.mPausePoller != null)
		{
			this.mPausePoller.start();
		}

		YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "Current state: " + oldState + ", New state: " + getPlaybackState());
	}

	/**
	 * User pressed play for the main playlist
	 */
	@Override
	public synchronized void onPlaybackStart()
	{
		PlaybackState oldState = getPlaybackState();

		// A repeated play while already playing does nothing, so the pollers are not restarted.
		if (oldState != PlaybackState.PLAYING)
		{
			if (oldState == PlaybackState.PAUSED)
			{
				// Stop polling the pause URL
				if (this.mPausePoller != null)
				{
					this.mPausePoller.stop();
				}

			}

			super.onPlaybackStart();

			// The analytic poller is started on the first play, not at initialisation.
			if (this.mAnalyticPoller != null && !this.mAnalyticPoller.isRunning())
			{
				this.mAnalyticPoller.start();
			}
		}

		YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "Current state: " + oldState + ", New state: " + getPlaybackState());
	}

	@Override
	protected synchronized void onPlayerStateChange(PlayerState ps)
	{
		if (ps.getPlaybackState() == PlaybackState.PLAYHEAD_UPDATE)
		{
			YoLog.d(YoLog.DEBUG_HEARTBEAT_STATE, Constant.getLogTag(), "New position:" + ps.getPlaybackPosition());

			// While paused the last playhead is frozen, so the first update after resuming is
			// measured against the position at which playback paused.
			if (this.getPlaybackState() != PlaybackState.PAUSED)
			{
				this.setLastPlayhead(getPlayhead());
			}

			long newPosition = ps.getPlaybackPosition().intValue();

			// The seek check compares against the last playhead recorded while not paused, so a
			// jump of more than SEEK_THRESHOLD (1000 ms) either way counts as a seek; a last
			// playhead of 0 is read as "no previous position" and never triggers it.
			long lastPlayhead = this.getLastPlayhead();
			// 'seek' heuristic to trigger state fixing
			if (lastPlayhead != 0 && Math.abs(newPosition - lastPlayhead) > SEEK_THRESHOLD)
			{
				handlePostSeek(newPosition);
			}

			// update state - we may have missed a boundary due to progression
			handleHeartbeat(newPosition);

		}

		super.onPlayerStateChange(ps);
	}

	/*
	 * React to state changes in the next live point; Update current adbreaks/adverts
	 */
	private synchronized void onSessionStateChanged(AnalyticPayload p)
	{
		// Update the size of the window
		this.mPdtStart = ((VmapPayload) p).getPdtStart();
		this.mPdtEnd = ((VmapPayload) p).getPdtEnd();
		// The first window start becomes the fixed origin for all relative times; later windows
		// slide but getStreamStart stays the same.
		if (this.mPdtInitial == null)
		{
			this.mPdtInitial = this.mPdtStart;
		}

		List<AdBreak> newAdBreaks = ((VmapPayload) p).getAdBreaks();
		if (newAdBreaks.isEmpty())
		{
			YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), "Received no new ad breaks, new window size:" + ((VmapPayload) p).getStreamDuration() + ", start:" + getWindowStart() + ", end:" + getWindowEnd());
		}
		else
		{
			YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), "Received: " + newAdBreaks.size() + " new ad breaks, new window size:" + ((VmapPayload) p).getStreamDuration() + ", start:" + getWindowStart() + ", end:" + getWindowEnd());
		}

		for (AdBreak breakn : newAdBreaks)
		{
			// A break with neither adverts nor time-based tracking has nothing to report and is
			// not added.
			if (breakn.getAdverts().isEmpty() && breakn.getTimeBasedTrackingMap().isEmpty())
			{
				// Ignore an empty break
				YoLog.w(Constant.getLogTag(), "Discarding empty ad break");
				continue;
			}

			YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), "New Ad break, start:" + breakn.getStartMillis() + ", duration:" + breakn.getDuration());
			mAdBreaks.add(breakn);
		}

		// Remove any old adverts
		for (int i = mAdBreaks.size() - 1; i >= 0; i--)
		{
			AdBreak breakn = mAdBreaks.get(i);
			// A break is dropped only once its whole span ends at or before the window start; for
			// example a break starting at 20000 ms lasting 15000 ms stays while the window start
			// is 34999 ms and goes at 35000 ms.
			if ((breakn.getStartMillis() + breakn.getDuration()) <= getWindowStart())
			{
				// Advert terminates before the start of pause window - remove and modify current Advert
				YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), "Removing adbreak, start:" + breakn.getStartMillis() + ", duration:" + breakn.getDuration());
				// The current break is looked up before removal so that a break being played gets
				// its break-end reports and listeners before it leaves the list.
				AdBreak currentAdBreak = currentBreak(getPlayhead());
				if (breakn == currentAdBreak)
				{
					YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), "Removing the current adbreak ");
					// The advert under the playhead is deactivated first so no further tracking
					// fires for it while its break is ended.
					Advert currentAdvert = currentAdBreak.getAdvert((int) getPlayhead());
					if (currentAdvert != null)
					{
						currentAdvert.setActive(false);
					}
					onAdvertBreakEnd(breakn);
				}

				mAdBreaks.remove(i);
			}
		}

		// Notify listeners of update
		for (AnalyticEventListener l : this.getListeners("vmap"))
		{
			l.onTimelineUpdateReceived((VmapPayload) p);
		}
	}

	/*
	 * Method to handle the situation where data changes after seek operation
	 */
	private synchronized void handlePostSeek(long newPlayHead)
	{
		long lastPlayhead = this.getLastPlayhead();
		YoLog.d(YoLog.DEBUG_HEARTBEAT_STATE, Constant.getLogTag(), "handlePostSeek: " + lastPlayhead + " -> " + newPlayHead);

		if (this.getCurrentAdBreak() == null)
		{
			handlePostSeekForContent(newPlayHead);
		}
		else
		{
			handlePostSeekForAdbreak(lastPlayhead, newPlayHead);
		}
	}

	/*
	 * Method to handle the situation where data changes after seek operation and playhead was at content
	 */
	private void handlePostSeekForContent(long newPlayHead)
	{
		AdBreak newAdBreak = currentBreak(newPlayHead);
		if (newAdBreak != null)
		{
			//case: Content to Advert
			//We've found that a break is at the current playhead; If we've jumped a significant distance into the advert then
			//deactivate it. Otherwise, if we land within the start threshold of the advert we allow the advert to be served.
			Advert advert = newAdBreak.getAdvert((int) newPlayHead);
			YoLog.d(YoLog.DEBUG_HEARTBEAT_STATE, Constant.getLogTag(), "handlePostSeek: CONTENT -> BREAK");
			// Landing more than ADVERT_START_THRESHOLD (500 ms) into an advert deactivates it, so
			// its impression and start trackers are not sent; for example an advert starting at
			// 10000 ms stays active only for a seek to at most 10500 ms.
			if (advert != null && newPlayHead - advert.getStartMillis() > ADVERT_START_THRESHOLD)
			{
				// we didn't land within the start threshold of the advert
				advert.setActive(false);
			}
		}
		else
		{
			//case: Content within content
			YoLog.d(YoLog.DEBUG_HEARTBEAT_STATE, Constant.getLogTag(), "handlePostSeek: within content");
		}
	}

	/*
	 * Method to handle the situation where data changes after seek operation and playhead was at an ad break
	 */
	private void handlePostSeekForAdbreak(long lastPlayhead, long newPlayHead)
	{
		AdBreak newAdBreak = currentBreak(newPlayHead);

		if (newAdBreak == null)
		{
			// Advert to Content
			YoLog.d(YoLog.DEBUG_HEARTBEAT_STATE, Constant.getLogTag(), "handlePostSeek: BREAK -> CONTENT");
			// Uses the previous playhead to find the advert that was playing, since the new
			// position lies outside the break.
			Advert currentAdvert = this.getCurrentAdBreak().getAdvert((int) lastPlayhead);
			if (currentAdvert != null)
			{
				currentAdvert.setActive(false);
			}
		}
		else if (newAdBreak != this.getCurrentAdBreak())
		{
			//case: BREAK -> BREAK
			YoLog.d(YoLog.DEBUG_HEARTBEAT_STATE, Constant.getLogTag(), "handlePostSeek: BREAK -> BREAK");
			Advert currentAdvert = this.getCurrentAdBreak().getAdvert((int) lastPlayhead);
			if (currentAdvert != null)
			{
				currentAdvert.setActive(false);
			}

			Advert newAdvert = newAdBreak.getAdvert((int) newPlayHead);
			if (newAdvert != null && newPlayHead - newAdvert.getStartMillis() > ADVERT_START_THRESHOLD)
			{
				// we didn't land within the start threshold of the advert
				newAdvert.setActive(false);
			}
		}
		else
		{
			// Seek within the same ad break: within the same advert or advert to advert
			handlePostSeekForAdvertToAdvert(newPlayHead);
		}
	}

	/*
	 * Method to handle the situation where data changes after seek and advert is present
	 */
	private void handlePostSeekForAdvertToAdvert(long newPlayHead)
	{
		Advert newAdvert = getCurrentAdBreak().getAdvert((int) newPlayHead);
		if (newAdvert != null)
		{
			// The advert being left is deactivated before comparing, so after a seek within the
			// same advert it also stays inactive.
			if (this.getCurrentAdvert() != null)
			{
				this.getCurrentAdvert().setActive(false);
			}

			if (newAdvert != this.getCurrentAdvert())
			{
				//Advert to Advert
				YoLog.d(YoLog.DEBUG_HEARTBEAT_STATE, Constant.getLogTag(), "handlePostSeek: ADVERT -> ADVERT");
				if (newPlayHead - newAdvert.getStartMillis() > ADVERT_START_THRESHOLD)
				{
					// we didn't land within the start threshold of the advert
					newAdvert.setActive(false);
				}

			}
			else
			{
				//case: within advert
				YoLog.d(YoLog.DEBUG_HEARTBEAT_STATE, Constant.getLogTag(), "handlePostSeek: within advert");
			}
		}
	}

	// Substitute the macros in the tracking URL (parameters URL-encoded) and send it
	@Override
	void pingUrl(final Advert advert, final String urlUsage, final String baseUrl, final SessionProperties info, int actualDuration)
	{
		if (advert == null || TextUtils.isEmpty(urlUsage) || TextUtils.isEmpty(baseUrl))
		{
			return;
		}

		String truncatedUrl = advert.getLinearCreative().getAssetUri();
		// Gives a number from 10000000 to 109999999 for the cache busting macro.
		String cachebusting = Integer.toString(new Random().nextInt(100000000) + 10000000);
		String playHead = ConversionUtils.millisToTimeString(this.getPlayhead());
		String trueDuration = ConversionUtils.millisToTimeString(actualDuration);

		try
		{
			// Only the asset URI and playhead are URL-encoded; the cache buster is digits only and
			// the actual duration is inserted as formatted.
			truncatedUrl = URLEncoder.encode(truncatedUrl, "UTF-8");
			playHead = URLEncoder.encode(playHead, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}

		String pingUrl = baseUrl.replace("[ASSETURI]", truncatedUrl)
				.replace("[CACHEBUSTING]", cachebusting)
				.replace("[CONTENTPLAYHEAD]", playHead)
				.replace("[YO:ACTUAL_DURATION]", trueDuration);

		YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(), "PingUrl: " + pingUrl);

		SecureConnection connection = getSessionProperties().getProtectedConnection();
		if (connection != null)
		{
			long start = System.currentTimeMillis();
			YoLog.d(YoLog.DEBUG_HTTP, Constant.getLogTag(), "START Protected Connection request for " + urlUsage);
			// The protected connection path is timed so a failure can be logged with its elapsed
			// milliseconds.
			boolean success = connection.secureGetForget(new HttpRequest(pingUrl, info.getUserAgent(), info.getMaxNumberOfHttpRedirects()));
			if (!success)
			{
				long elapsed = System.currentTimeMillis() - start;
				YoLog.e(Constant.getLogTag(), "Protected Connection request FAILED for " + urlUsage + "(" + elapsed + "millis)");
			}
			long end = System.currentTimeMillis();
			long duration = end - start;
			YoLog.d(YoLog.DEBUG_HTTP, Constant.getLogTag(), "END Protected Connection request for " + urlUsage + "(" + duration + "millis)");
		}
		else
		{
			HttpConnection.getForget(new HttpRequest(pingUrl, info.getUserAgent(), info.getMaxNumberOfHttpRedirects()));
		}
	}

	@Override
	public synchronized void shutdown()
	{
		// The base session is shut down before the pollers are stopped and dropped; the fields are
		// nulled so later play or pause calls skip them.
		super.shutdown();

		// Shutdown any pollers
		if (this.mAnalyticPoller != null)
		{
			this.mAnalyticPoller.shutdown();
			this.mAnalyticPoller = null;
		}

		if (this.mPausePoller != null)
		{
			this.mPausePoller.shutdown();
			this.mPausePoller = null;
		}

		YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "resources released");
	}
}
