/*
 * Drives playback on a Cast receiver through the PlayerAPI and RemoteControlAPI surface, passing
 * most queries and commands to injected controllers and handling media loading and Cast session
 * events itself. Construction registers a Cast session listener and a source-loaded listener on
 * the bridge, then runs setup, which loads the configured source and, if a session is already
 * connected, resets the bridge and emits the started event. loadMedia keeps at most one receiver
 * load in flight, tracked by pendingLoad and loadedContentId, and stores the source's subtitle
 * tracks so they can be pushed to the receiver once the bridge reports the source loaded. VR, ad
 * and surface methods do nothing or return null, false or 0.
 */
package com.bitmovin.player.remote;

import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.bitmovin.player.api.BufferApi;
import com.bitmovin.player.api.PlayerAPI;
import com.bitmovin.player.api.RemoteControlAPI;
import com.bitmovin.player.api.event.data.CastStartEvent;
import com.bitmovin.player.api.event.data.CastStartedEvent;
import com.bitmovin.player.api.event.data.CastStoppedEvent;
import com.bitmovin.player.api.event.data.CastWaitingForDeviceEvent;
import com.bitmovin.player.api.event.data.SourceLoadedEvent;
import com.bitmovin.player.api.event.listener.OnCastStartListener;
import com.bitmovin.player.api.event.listener.OnCastStartedListener;
import com.bitmovin.player.api.event.listener.OnCastStoppedListener;
import com.bitmovin.player.api.event.listener.OnCastWaitingForDeviceListener;
import com.bitmovin.player.api.event.listener.OnSourceLoadedListener;
import com.bitmovin.player.cast.BitmovinCastManager;
import com.bitmovin.player.cast.CastMediaInfoFactory;
import com.bitmovin.player.cast.data.events.CastEvents;
import com.bitmovin.player.config.PlayerConfiguration;
import com.bitmovin.player.config.Thumbnail;
import com.bitmovin.player.config.advertising.AdItem;
import com.bitmovin.player.config.live.LowLatencySynchronizationConfiguration;
import com.bitmovin.player.config.media.SourceConfiguration;
import com.bitmovin.player.config.media.SourceItem;
import com.bitmovin.player.config.media.TimelineReferencePoint;
import com.bitmovin.player.config.quality.AudioQuality;
import com.bitmovin.player.config.quality.VideoQuality;
import com.bitmovin.player.config.track.AudioTrack;
import com.bitmovin.player.config.track.SubtitleTrack;
import com.bitmovin.player.config.track.SubtitleTrackController;
import com.bitmovin.player.config.vr.Vector3;
import com.bitmovin.player.config.vr.ViewingDirection;
import com.bitmovin.player.util.equality.PlayerUtils;
import com.bitmovin.player.vr.VrRenderer;
import com.bitmovin.player.vr.orientation.OrientationProvider;
import com.bitmovin.player.core.handlers.EventEmitter;
import com.bitmovin.player.core.config.SourceProvider;
import com.bitmovin.player.castsync.LowLatencyController;
import com.bitmovin.player.playback.PlaybackControls;
import com.bitmovin.player.buffer.BufferControl;
import com.bitmovin.player.subtitle.SubtitleController;
import com.bitmovin.player.thumbnail.ThumbnailProvider;
import com.bitmovin.player.audio.AudioTrackController;
import com.bitmovin.player.quality.video.VideoQualitySelection;
import com.bitmovin.player.quality.audio.AudioQualitySelection;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no playback state of its own apart from the in-flight load and the stored subtitle list;
 * every other getter reads from a collaborator, so its value is only as current as that
 * collaborator.
 */
public class CastPlayer implements PlayerAPI, RemoteControlAPI {

    private static Logger logger = LoggerFactory.getLogger(CastPlayer.class);

    private Handler mainHandler;
    private CastContext castContext;
    /**
     * A separate bridge type, used here to send the receiver config, call remote methods such as
     * addSubtitle, and deliver source-loaded events.
     */
    private com.bitmovin.player.castplayer.CastPlayer bridge;
    private EventEmitter eventDispatcher;
    private SourceProvider configProvider;
    /**
     * Supplies current time, duration, time shift, latency and both low latency synchronization
     * configurations.
     */
    private LowLatencyController timing;
    private PlaybackControls playbackControl;
    private BufferControl bufferController;
    private SubtitleController subtitleManager;
    private ThumbnailProvider thumbnailProvider;
    private AudioTrackController audioManager;
    private VideoQualitySelection videoQualityManager;
    private AudioQualitySelection audioQualityManager;
    /**
     * Final and returned unchanged by getBuffer, unlike bufferController, which answers the buffer
     * length queries.
     */
    private final BufferApi buffer;

    /**
     * Content id of the load that is in flight; set and cleared together with pendingLoad, so it
     * is non-null only while a load is pending.
     */
    private String loadedContentId = null;
    /**
     * Result handle of the in-flight receiver load; used to skip a repeated load of the same
     * content or to cancel it when different content is requested.
     */
    private PendingResult<RemoteMediaClient.MediaChannelResult> pendingLoad = null;
    /**
     * Subtitle tracks of the most recently loaded source item, replaced on each loadMedia call
     * that finds a source item.
     */
    private List<SubtitleTrack> subtitles = new ArrayList<>();

    /**
     * Registered on the bridge; on every source-loaded event it sends each stored subtitle track
     * to the receiver, so the tracks arrive only after the receiver has the source.
     */
    private OnSourceLoadedListener sourceLoadedListener = new OnSourceLoadedListener() {
        @Override
        public void onSourceLoaded(SourceLoadedEvent event) {
            addPendingSubtitles();
        }
    };

    /**
     * Only the starting, started and ended callbacks act; the suspend, resume and failure
     * callbacks are empty and emit no event.
     */
    private SessionManagerListener<CastSession> castSessionListener = new SessionManagerListener<CastSession>() {
        @Override
        public void onSessionEnding(CastSession session) {

        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {

        }

        @Override
        public void onSessionEnded(CastSession session, int error) {
            // Emitted for every ended session, whatever the error code.
            eventDispatcher.emit(OnCastStoppedListener.class, new CastStoppedEvent());
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {

        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {

        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {

        }

        @Override
        public void onSessionStarting(CastSession session) {
            // The cast device can be absent at this stage, in which case the event carries a null
            // name.
            String deviceName = session.getCastDevice() != null ? session.getCastDevice().getFriendlyName() : null;

            eventDispatcher.emit(OnCastWaitingForDeviceListener.class, new CastWaitingForDeviceEvent(deviceName, 0.0));
        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            // Shares the handling with setup, which calls the same method when a session was
            // already connected before this player existed.
            handleSessionStarted(session);
        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {

        }
    };

    /**
     * Every field must be assigned before the last two calls, because registerListeners uses
     * castContext and bridge, and setup reads configProvider and may call handleSessionStarted.
     * Listeners are registered first so a session that starts after construction is still heard.
     */
    public CastPlayer(Handler mainHandler,
                      CastContext castContext,
                      com.bitmovin.player.castplayer.CastPlayer bridge,
                      EventEmitter eventDispatcher,
                      SourceProvider configProvider,
                      LowLatencyController timing,
                      PlaybackControls playbackControl,
                      BufferControl bufferController,
                      SubtitleController subtitleManager,
                      ThumbnailProvider thumbnailProvider,
                      AudioTrackController audioManager,
                      VideoQualitySelection videoQualityManager,
                      AudioQualitySelection audioQualityManager,
                      BufferApi buffer) {
        this.mainHandler = mainHandler;
        this.castContext = castContext;
        this.bridge = bridge;
        this.eventDispatcher = eventDispatcher;
        this.configProvider = configProvider;
        this.timing = timing;
        this.playbackControl = playbackControl;
        this.bufferController = bufferController;
        this.subtitleManager = subtitleManager;
        this.thumbnailProvider = thumbnailProvider;
        this.audioManager = audioManager;
        this.videoQualityManager = videoQualityManager;
        this.audioQualityManager = audioQualityManager;
        this.buffer = buffer;

        registerListeners();
        setup(getConfig());
    }

    /**
     * Removes exactly the two listeners that registerListeners added; destroy is its only caller.
     */
    private void unregisterListeners() {
        bridge.removeEventListener(sourceLoadedListener);
        castContext.getSessionManager().removeSessionManagerListener(
                castSessionListener, CastSession.class);
    }

    private void resetBridge() {
        // Runs on each session start handled by handleSessionStarted, so the receiver gets the
        // config again for every new session.
        bridge.sendReceiverConfig();
    }

    /**
     * With an empty list nothing is sent; the list is not cleared here, so another source-loaded
     * event sends the same tracks again.
     */
    private void addPendingSubtitles() {
        for (SubtitleTrack track: subtitles) {
            bridge.callRemoteMethod("addSubtitle", track);
        }
    }

    private void registerListeners() {
        castContext.getSessionManager().addSessionManagerListener(
                castSessionListener, CastSession.class);

        bridge.addEventListener(sourceLoadedListener);
    }

    /**
     * Returns silently if no connected session or no source configuration exists. The autoplay
     * flag, the current playback speed and the start offset with its timeline reference are passed
     * to loadMedia, which itself reads the source item from getConfig rather than the
     * configuration checked here.
     */
    private void loadCurrentSource() {
        CastSession castSession = castContext.getSessionManager().getCurrentCastSession();
        if (!PlayerUtils.isCastSessionConnected(castSession)) return;

        SourceConfiguration sourceItem = configProvider.getSourceConfiguration();
        if (sourceItem == null) return;
        double startTime = sourceItem.getStartOffset();
        loadMedia(
                castSession,
                configProvider.getPlayerConfiguration().getPlaybackConfiguration().isAutoplayEnabled(),
                getPlaybackSpeed(),
                startTime,
                sourceItem.getStartOffsetTimelineReference()
        );
    }

    /**
     * Hands the track to subtitleManager only; it is not added to the stored subtitles list, so it
     * is not replayed on source-loaded events.
     */
    @Override
    public SubtitleTrackController addSubtitle(SubtitleTrack subtitleTrack) {
        subtitleManager.addSubtitle(subtitleTrack);
        return subtitleTrack.getController();
    }

    @Override
    public void castStop() {
        // The session is ended from the main thread through mainHandler, so this may be called from
        // any thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Passing true asks the Cast framework to stop the receiver's casting as well as
                // end the local session.
                castContext.getSessionManager().endCurrentSession(true);
            }
        });
    }

    @Override
    public void castVideo() {
        // Posted to the main thread because the Cast dialog must be shown from there;
        // CastStartEvent is emitted only when showDialog reports the dialog was shown.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean dialogShown = BitmovinCastManager.getInstance().showDialog();
                if (dialogShown) {
                    eventDispatcher.emit(OnCastStartListener.class, new CastStartEvent());
                }
            }
        });
    }

    /**
     * Only detaches listeners; a pending load and the current Cast session are left as they are.
     */
    @Override
    public void destroy() {
        unregisterListeners();
    }

    @Override
    public AudioTrack getAudio() {
        return audioManager.getAudio();
    }

    @Override
    public double getAudioBufferLength() {
        return bufferController.getAudioBufferLength();
    }

    @Override
    public AudioQuality getAudioQuality() {
        return audioQualityManager.getAudioQuality();
    }

    @Override
    public AudioTrack[] getAvailableAudio() {
        return audioManager.getAvailableAudio();
    }

    @Override
    public AudioQuality[] getAvailableAudioQualities() {
        return audioQualityManager.getAvailableAudioQualities();
    }

    @Override
    public SubtitleTrack[] getAvailableSubtitles() {
        return subtitleManager.getAvailableSubtitles();
    }

    @Override
    public VideoQuality[] getAvailableVideoQualities() {
        return videoQualityManager.getAvailableVideoQualities();
    }

    @Override
    public BufferApi getBuffer() {
        return buffer;
    }

    @Override
    public LowLatencySynchronizationConfiguration getCatchupConfiguration() {
        return timing.getCatchupConfiguration();
    }

    @Override
    public PlayerConfiguration getConfig() {
        return configProvider.getPlayerConfiguration();
    }

    @Override
    public double getCurrentTime() {
        return timing.getCurrentTime();
    }

    @Override
    public int getDroppedVideoFrames() {
        return playbackControl.getDroppedVideoFrames();
    }

    @Override
    public double getDuration() {
        return timing.getDuration();
    }

    @Override
    public LowLatencySynchronizationConfiguration getFallbackConfiguration() {
        return timing.getFallbackConfiguration();
    }

    /**
     * No gyroscopic provider exists for cast playback, so callers get null; the touch provider and
     * viewing direction getters likewise return null.
     */
    @Override
    public OrientationProvider getGyroscopicOrientationProvider() {
        return null;
    }

    @Override
    public double getLatency() {
        return timing.getLatency();
    }

    @Override
    public double getMaxTimeShift() {
        return timing.getMaxTimeShift();
    }

    @Override
    public AudioQuality getPlaybackAudioData() {
        return audioQualityManager.getPlaybackAudioData();
    }

    @Override
    public float getPlaybackSpeed() {
        return playbackControl.getPlaybackSpeed();
    }

    @Override
    public VideoQuality getPlaybackVideoData() {
        return videoQualityManager.getPlaybackVideoData();
    }

    @Override
    public SubtitleTrack getSubtitle() {
        return subtitleManager.getSubtitle();
    }

    @Override
    public OrientationProvider getTouchOrientationProvider() {
        return null;
    }

    @Override
    public double getTargetLatency() {
        return timing.getTargetLatency();
    }

    @Override
    public Thumbnail getThumbnail(double time) {
        return thumbnailProvider.getThumbnail(time);
    }

    @Override
    public double getTimeShift() {
        return timing.getTimeShift();
    }

    @Override
    public double getVideoBufferLength() {
        return bufferController.getVideoBufferLength();
    }

    @Override
    public ViewingDirection getViewingDirection() {
        return null;
    }

    /**
     * Fixed at 0, as is the change threshold below; the matching setters do nothing.
     */
    @Override
    public double getViewingDirectionChangeEventInterval() {
        return 0;
    }

    @Override
    public double getViewingDirectionChangeThreshold() {
        return 0;
    }

    @Override
    public VideoQuality getVideoQuality() {
        return videoQualityManager.getVideoQuality();
    }

    @Override
    public int getVolume() {
        return playbackControl.getVolume();
    }

    /**
     * Always false; scheduleAd, skipAd and setAdViewGroup are empty, so no ad state exists here.
     */
    @Override
    public boolean isAd() {
        return false;
    }

    /**
     * Both availability and connection state come from the BitmovinCastManager singleton, not from
     * castContext.
     */
    @Override
    public boolean isCastAvailable() {
        return BitmovinCastManager.getInstance().isCastAvailable();
    }

    @Override
    public boolean isCasting() {
        return BitmovinCastManager.getInstance().isConnected();
    }

    @Override
    public boolean isLive() {
        return playbackControl.isLive();
    }

    @Override
    public boolean isMuted() {
        return playbackControl.isMuted();
    }

    @Override
    public boolean isPaused() {
        return playbackControl.isPaused();
    }

    @Override
    public boolean isPlaying() {
        return playbackControl.isPlaying();
    }

    @Override
    public boolean isStalled() {
        return playbackControl.isStalled();
    }

    @Override
    public boolean isGyroscopeEnabled() {
        return false;
    }

    @Override
    public boolean isStereo() {
        return false;
    }

    @Override
    public boolean isTouchControlEnabled() {
        return false;
    }

    /**
     * The argument is ignored; whatever configProvider currently holds is loaded.
     */
    @Override
    public void load(SourceConfiguration sourceConfiguration) {
        loadCurrentSource();
    }


    @Override
    public void moveViewingDirection(Vector3 viewingDirectionOffset) {

    }

    @Override
    public void mute() {
        playbackControl.mute();
    }

    @Override
    public void pause() {
        playbackControl.pause();
    }

    @Override
    public void play() {
        playbackControl.play();
    }

    @Override
    public void preload() {
        bufferController.preload();
    }

    @Override
    public void removeSubtitle(String subtitleId) {
        subtitleManager.removeSubtitle(subtitleId);
    }

    @Override
    public void scheduleAd(AdItem adItem) {

    }

    @Override
    public void seek(double time) {
        playbackControl.seek(time);
    }

    @Override
    public void setAdViewGroup(ViewGroup viewGroup) {

    }

    @Override
    public void setAudio(String audioId) {
        audioManager.setAudio(audioId);
    }

    @Override
    public void setAudioQuality(String audioQualityId) {
        audioQualityManager.setAudioQuality(audioQualityId);
    }

    @Override
    public void setCatchupConfiguration(LowLatencySynchronizationConfiguration catchupConfiguration) {
        timing.setCatchupConfiguration(catchupConfiguration);
    }

    @Override
    public void setFallbackConfiguration(LowLatencySynchronizationConfiguration fallbackConfiguration) {
        timing.setFallbackConfiguration(fallbackConfiguration);
    }

    @Override
    public void setGyroscopicOrientationProvider(OrientationProvider orientationProvider) {

    }

    /**
     * Has no effect for cast playback; the bitrate is neither stored nor sent.
     */
    @Override
    public void setMaxSelectableVideoBitrate(int maxSelectableVideoBitrate) {

    }

    @Override
    public void setPlaybackSpeed(float speed) {
        playbackControl.setPlaybackSpeed(speed);
    }

    @Override
    public void setStereo(boolean enable) {

    }

    @Override
    public void setSubtitle(String identifier) {
        subtitleManager.setSubtitle(identifier);
    }

    @Override
    public void setSurface(Surface surface) {

    }

    @Override
    public void setSurface(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void setTargetLatency(double targetLatency) {
        timing.setTargetLatency(targetLatency);
    }

    @Override
    public void setTouchOrientationProvider(OrientationProvider orientationProvider) {

    }

    @Override
    public void setViewingDirection(ViewingDirection viewingDirection) {

    }

    @Override
    public void setViewingDirectionChangeEventInterval(double eventInterval) {

    }

    @Override
    public void setViewingDirectionChangeThreshold(double viewingDirectionChangeThreshold) {

    }

    @Override
    public void setVideoQuality(String videoQualityId) {
        videoQualityManager.setVideoQuality(videoQualityId);
    }

    @Override
    public void setVolume(int volume) {
        playbackControl.setVolume(volume);
    }

    @Override
    public void setVrRenderer(VrRenderer vrRenderer) {

    }

    /**
     * The config argument is ignored. The source is loaded before the started event, so a session
     * that is already connected gets the load request before resetBridge and CastStartedEvent.
     */
    @Override
    public void setup(PlayerConfiguration config) {
        loadCurrentSource();

        CastSession castSession = castContext.getSessionManager().getCurrentCastSession();

        if (PlayerUtils.isCastSessionConnected(castSession)) {
            handleSessionStarted(castSession);
        }

    }

    @Override
    public void disableGyroscope() {
    }

    @Override
    public void disableTouchControl() {
    }

    @Override
    public void enableGyroscope() {
    }

    @Override
    public void enableTouchControl() {
    }

    @Override
    public void skipAd() {

    }

    @Override
    public void timeShift(double targetTime) {
        playbackControl.timeShift(targetTime);
    }

    /**
     * Stops receiver playback only when a session is connected; the stored subtitles and any
     * pending load bookkeeping stay unchanged.
     */
    @Override
    public void unload() {
        CastSession castSession = castContext.getSessionManager().getCurrentCastSession();
        if (PlayerUtils.isCastSessionConnected(castSession)) {
            castSession.getRemoteMediaClient().stop();
        }
    }

    @Override
    public void unmute() {
        playbackControl.unmute();
    }

    /**
     * Reads the connecting state from the BitmovinCastManager singleton, like isCasting.
     */
    public boolean isConnecting() {
        return BitmovinCastManager.getInstance().isConnecting();
    }

    /**
     * Lists every key of CastEvents.FORWARDED_EVENTS, in the map's key iteration order, under
     * "eventForwarding". On JSONException it returns null, and loadMedia then passes that null to
     * setCustomData.
     */
    private JSONObject buildCustomData() {
        JSONArray eventForwarding = new JSONArray();
        JSONObject customData = new JSONObject();
        Map<String, ?> eventForwardingMap = CastEvents.FORWARDED_EVENTS;
        for (String key: eventForwardingMap.keySet()) {
            eventForwarding.put(key);
        }
        try {
            customData.put("eventForwarding", eventForwarding);
        } catch (JSONException ex) {
            logger.debug("could not create custom data for cast playback");
            return null;
        }
        return customData;
    }

    /**
     * Loads the configured source onto the session's receiver unless that content is already
     * loading or already playing there. startPosition is in seconds and goes into both the
     * MediaInfo and the load options.
     */
    public void loadMedia(CastSession castSession, boolean playWhenReady,
                          double playbackRateForCast, double startPosition,
                          TimelineReferencePoint startOffsetTimelineReference) {
        SourceItem sourceItem = getConfig().getSourceItem();
        if (sourceItem == null) {
            return;
        }

        CastMediaInfoFactory castOptionsFactory = new CastMediaInfoFactory(sourceItem);
        // Refreshed before the connection check, so even a call without a connected session
        // updates the tracks sent on the next source-loaded event.
        subtitles.clear();
        subtitles.addAll(sourceItem.getSubtitleTracks());

        if (!PlayerUtils.isCastSessionConnected(castSession)) {
            return;
        }

        // A load is still in flight: keep it for the same content, otherwise cancel it
        if (pendingLoad != null) {
            // Example: a load of content A is pending and A is requested again, so this returns
            // without a second load; if B is requested, the load of A is cancelled and B proceeds.
            if (castOptionsFactory.matchesContentId(loadedContentId)) {
                return;
            }
            pendingLoad.cancel();
            pendingLoad = null;
            loadedContentId = null;
        }

        RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();

        // Stays null when the client is missing, which sends the flow into the load branch, where
        // the null client is only logged.
        MediaInfo currentMediaInfo = null;
        if (remoteMediaClient != null) {
            currentMediaInfo = remoteMediaClient.getMediaInfo();
        }

        // If the receiver already holds matching content, nothing is sent, so the new position,
        // autoplay flag and playback rate are not applied to it.
        if (currentMediaInfo == null || !castOptionsFactory.matchesContentId(currentMediaInfo.getContentId())) {
            if (remoteMediaClient != null) {
                MediaInfo mediaInfo = castOptionsFactory.toMediaInfo(startPosition, startOffsetTimelineReference);

                // Recorded before load is called so a second call made while this load is in
                // flight can compare against it.
                loadedContentId = mediaInfo.getContentId();

                // The position is converted to milliseconds and truncated, e.g. 12.3456 s becomes
                // 12345 ms.
                MediaLoadOptions options = new MediaLoadOptions.Builder()
                        .setAutoplay(playWhenReady)
                        .setPlayPosition((long) (startPosition * 1000))
                        .setPlaybackRate(playbackRateForCast)
                        .setCustomData(buildCustomData())
                        .build();

                pendingLoad = remoteMediaClient.load(mediaInfo, options);
                pendingLoad.setResultCallback(new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
                    // Cancellation at the earlier step is followed at once by the successor's new
                    // id and pendingLoad, so clearing on a cancelled result would erase the
                    // successor's bookkeeping and allow a duplicate load of it.
                    @Override
                    public void onResult(RemoteMediaClient.MediaChannelResult result) {
                        // A cancelled load has been replaced; its successor owns the state
                        if (!result.getStatus().isCanceled()) {
                            loadedContentId = null;
                            pendingLoad = null;
                        }
                    }
                });
            } else {
                logger.debug("remote mediaclient is null");
            }
        }
    }

    /**
     * Does nothing for a session that is not connected; otherwise it sends the receiver config
     * again, then emits CastStartedEvent with the device's friendly name, or null when the session
     * has no cast device.
     */
    private void handleSessionStarted(CastSession castSession) {
        if (!PlayerUtils.isCastSessionConnected(castSession)) return;

        resetBridge();

        String castDeviceName = castSession.getCastDevice() != null ? castSession.getCastDevice().getFriendlyName() : null;


        eventDispatcher.emit(OnCastStartedListener.class, new CastStartedEvent(castDeviceName));
    }
}
