/*
 * Loads ad tags for ad sessions through the IMA SDK. loadAd marks the session LOADING, announces a
 * placeholder manifest and sends an ads request carrying the session in an AdRequestContext; the
 * SDK answers on the loaded or error listener registered in the constructor, and both read the
 * session back from that context. On success the ads manager is attached to the session, a
 * configuration and, for responses without cue points, an ad break are built, a manifest-loaded
 * event is emitted and the session becomes LOADED. Failures go to the listener set through
 * setErrorListener.
 */
package com.bitmovin.player.ads;

import android.content.Context;

import com.bitmovin.player.api.event.data.AdManifestLoadEvent;
import com.bitmovin.player.api.event.data.AdManifestLoadedEvent;
import com.bitmovin.player.api.event.listener.OnAdManifestLoadListener;
import com.bitmovin.player.api.event.listener.OnAdManifestLoadedListener;
import com.bitmovin.player.castsync.LowLatencyController;
import com.bitmovin.player.core.handlers.EventEmitter;
import com.bitmovin.player.model.advertising.AdTagType;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ImaAdLoader implements AdLoader {

    private static final Logger logger = LoggerFactory.getLogger(ImaAdLoader.class);

    /**
     * Content player whose time and duration feed the progress provider and place breaks for
     * responses without cue points.
     */
    private LowLatencyController player;

    /**
     * Reports content progress in milliseconds, e.g. 12.5 s of 600 s as 12500 of 600000; before
     * the player has started or while its duration is 0 it reports VIDEO_TIME_NOT_READY.
     */
    private ContentProgressProvider contentProgressProvider = new ContentProgressProvider() {
        @Override
        public VideoProgressUpdate getContentProgress() {
            if (player.isStarted() && player.getDuration() != 0.0) {
                return new VideoProgressUpdate((long) (player.getCurrentTime() * 1000.0),
                    (long) (player.getDuration() * 1000.0));
            }
            return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        }
    };

    private AdsLoader adsLoader;

    private EventEmitter eventEmitter;
    private AdLoadErrorListener errorListener;

    /**
     * Runs when IMA has parsed a response to a request from loadAd; the cast relies on every
     * request carrying an AdRequestContext.
     */
    private AdsLoader.AdsLoadedListener adsLoadedListener = new AdsLoader.AdsLoadedListener() {
        @Override
        public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
            AdRequestContext requestContext = (AdRequestContext) adsManagerLoadedEvent.getUserRequestContext();
            AdSession adSession = requestContext.getSession();
            // Time from building the request context to this callback, reported in the
            // manifest-loaded event.
            long manifestLoadTime = System.currentTimeMillis() - requestContext.getStartTimeMillis();
            AdsManager mgr = adsManagerLoadedEvent.getAdsManager();

            // The manager is initialised and attached before hasNoAdCuePoints, which reads the
            // session's manager and would return false if none were set.
            mgr.init();
            adSession.setAdsManager(mgr);
            if (adSession.hasNoAdCuePoints()) {
                // A response without cue points is treated as one VAST break, placed at the
                // content duration once playback has started and at 0 otherwise.
                double adBreakTime = player.isStarted() ? player.getDuration() : 0.0d;

                ImaAdBreakImpl adBreak = new ImaAdBreakImpl(adSession, adBreakTime, AdTagType.VAST);

                adSession.setAdConfiguration(adBreak);
                adSession.setAdBreak(adBreak);
            } else {
                // With cue points the configuration is typed VMAP and no break is set here; breaks
                // come later from AD_BREAK_READY events parsed by the session.
                adSession.setAdConfiguration(new ScheduledAdTag(adSession, AdTagType.VMAP));
            }

            eventEmitter.emit(
                OnAdManifestLoadedListener.class,
                new AdManifestLoadedEvent(
                    adSession.getAdConfiguration(),
                    adSession.getAdBreak(),
                    manifestLoadTime));
            logger.debug(
                "loaded ad: "
                    + adSession.getAdItem().getSources()[adSession.getSourceIndex()].getTag());

            // LOADED is set last, so state listeners already find the manager, configuration and
            // break in place.
            adSession.setLoadState(AdLoadState.LOADED);
        }
    };

    /**
     * Without a request context the session and configuration passed on are null, so error
     * listeners must accept nulls; this listener does not change the session's load state.
     */
    private AdErrorEvent.AdErrorListener adErrorListener = new AdErrorEvent.AdErrorListener() {
        @Override
        public void onAdError(AdErrorEvent adErrorEvent) {
            AdSession adSession = null;
            ScheduledAdTag adConfiguration = null;
            if (adErrorEvent.getUserRequestContext() != null) {
                adSession = ((AdRequestContext) adErrorEvent.getUserRequestContext()).getSession();
                adConfiguration = new ScheduledAdTag(adSession, AdTagType.UNKNOWN);
            }
            if (errorListener != null) {
                errorListener.onAdLoadError(adSession,
                    adErrorEvent.getError().getErrorCodeNumber(),
                    adErrorEvent.getError().getMessage(),
                    adConfiguration);
            }
        }
    };

    public ImaAdLoader(Context context,
                EventEmitter eventEmitter,
                LowLatencyController player,
                AdDisplayContainer displayContainer) {

        this.eventEmitter = eventEmitter;
        this.player = player;

        // With auto-play off, IMA reports each break as ready instead of playing it, which
        // AdSession's AD_BREAK_READY handling builds on.
        ImaSdkSettings imaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings();
        imaSdkSettings.setPlayerType("bitmovin-player-android");
		imaSdkSettings.setPlayerVersion("2.51.0+jdoe");
        imaSdkSettings.setAutoPlayAdBreaks(false);
        imaSdkSettings.setDebugMode(false);

        adsLoader = ImaSdkFactory.getInstance().createAdsLoader(context, imaSdkSettings, displayContainer);
        adsLoader.addAdErrorListener(adErrorListener);
        adsLoader.addAdsLoadedListener(adsLoadedListener);
    }

    /**
     * Only unregisters the two listeners, so responses arriving afterwards are no longer handled
     * here.
     */
    @Override
    public void release() {
        adsLoader.removeAdErrorListener(adErrorListener);
        adsLoader.removeAdsLoadedListener(adsLoadedListener);
    }

    @Override
    public void loadAd(AdSession adSession) {
        // LOADING is set before the request, so listeners see it before any SDK callback can set
        // LOADED.
        adSession.setLoadState(AdLoadState.LOADING);

        AdsRequest request = ImaSdkFactory.getInstance().createAdsRequest();

        int transcodeIndex = adSession.getSourceIndex();
        // Uses the tag of the session's current source; calling advanceSource and then loadAd
        // again requests the next one.
        request.setAdTagUrl(adSession.getAdItem().getSources()[transcodeIndex].getTag());
        request.setUserRequestContext(new AdRequestContext(adSession));
        request.setContentProgressProvider(contentProgressProvider);
        // IMA takes this timeout in milliseconds, so a VAST response must arrive within 8 seconds.
        request.setVastLoadTimeout(8000.0f);

        // The load event goes out before requestAds, so listeners see manifest-load before
        // manifest-loaded.
        emitEmptyManifest(adSession, eventEmitter);
        adsLoader.requestAds(request);

        logger.debug("Requested an ad: " + request.getAdTagUrl());
    }

    /**
     * Replaces the session's configuration with an untyped ScheduledAdTag and emits it with no
     * break; with no emitter it returns before touching the configuration.
     */
    private static void emitEmptyManifest(AdSession session, EventEmitter emitter) {
        if (emitter == null) {
            return;
        }
        session.setAdConfiguration(new ScheduledAdTag(session, null));
        emitter.emit(OnAdManifestLoadListener.class, new AdManifestLoadEvent(session.getAdConfiguration(), null));
    }

    @Override
    public void setErrorListener(AdLoadErrorListener adLoadErrorListener) {
        errorListener = adLoadErrorListener;
    }
}
