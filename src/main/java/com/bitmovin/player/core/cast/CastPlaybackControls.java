/*
 * Mirrors a Cast receiver behind the player's playback interface. start() registers three
 * listeners: cast state on the CastContext for availability events, cast start on the event bus to
 * attach a per-session volume listener, and player state on the bridge to feed
 * updatePlayerState(). stop() removes them, detaches the volume listener from a connected session
 * and clears state. Session commands look up the current session and are posted through the
 * handler, doing nothing without a connection. Queries answer from the last remote snapshot when
 * one exists, otherwise from the local flags.
 */
package com.bitmovin.player.core.cast;

import android.os.Handler;

import com.bitmovin.player.api.event.data.CastAvailableEvent;
import com.bitmovin.player.api.event.data.CastPausedEvent;
import com.bitmovin.player.api.event.data.CastPlaybackFinishedEvent;
import com.bitmovin.player.api.event.data.CastPlayingEvent;
import com.bitmovin.player.api.event.data.CastStartedEvent;
import com.bitmovin.player.api.event.data.MutedEvent;
import com.bitmovin.player.api.event.data.UnmutedEvent;
import com.bitmovin.player.api.event.listener.OnCastAvailableListener;
import com.bitmovin.player.api.event.listener.OnCastPausedListener;
import com.bitmovin.player.api.event.listener.OnCastPlaybackFinishedListener;
import com.bitmovin.player.api.event.listener.OnCastPlayingListener;
import com.bitmovin.player.api.event.listener.OnCastStartedListener;
import com.bitmovin.player.api.event.listener.OnMutedListener;
import com.bitmovin.player.api.event.listener.OnUnmutedListener;
import com.bitmovin.player.cast.PlayerState;
import com.bitmovin.player.config.SeekMode;
import com.bitmovin.player.playback.PlaybackControls;
import com.bitmovin.player.core.AbstractPlayback;
import com.bitmovin.player.core.handlers.EventEmitter;
import com.bitmovin.player.services.cast.event.data.PlayerStateEvent;
import com.bitmovin.player.services.cast.event.listener.OnPlayerStateListener;
import com.bitmovin.player.util.equality.PlayerUtils;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Playback controls that drive a Cast receiver. Plain commands go through the Cast session's media
 * client; playback speed and time shift go through the bridge. Remote player state pushed over the
 * bridge takes priority over the local flags once it has arrived.
 */
public class CastPlaybackControls extends AbstractPlayback implements PlaybackControls {

    private static final Logger logger = LoggerFactory.getLogger(CastPlaybackControls.class);

    /**
     * These collaborators are assigned only in the constructor and never replaced.
     */
    private CastContext castContext;
    private com.bitmovin.player.castplayer.CastPlayer bridge;
    private EventEmitter eventBus;
    private Handler handler;
    /**
     * Local guess at the play state. play() and pause() set it before their command is sent, and
     * it answers isPlaying() only while playerState is null.
     */
    private boolean playing;
    /**
     * Mirrors the receiver after each syncVolumeAndMute(). mute() and unmute() write it only when
     * their session call throws.
     */
    private boolean muted;
    /**
     * Volume is an integer percentage from 0 to 100. The Cast session works with a fraction from
     * 0.0 to 1.0.
     */
    private int volume = 100;
    /**
     * Nothing reads the speed back from the receiver, so this holds the last accepted
     * setPlaybackSpeed() value or the 1.0 default.
     */
    private float playbackSpeed;
    /**
     * Latest snapshot pushed over the bridge. It is null until the first one arrives after start()
     * and again after stop(). While set, it overrides the local play flag and supplies the live,
     * stalled and dropped-frame answers.
     */
    private PlayerState playerState;

    /**
     * Only stores the collaborators; no listener is registered before start().
     */
    public CastPlaybackControls(CastContext castContext, com.bitmovin.player.castplayer.CastPlayer bridge, Handler handler, EventEmitter eventEmitter) {
        this.castContext = castContext;
        this.bridge = bridge;
        this.handler = handler;
        this.eventBus = eventEmitter;

        resetState();
    }

    /**
     * Restores the local defaults: not playing, not muted, full volume, normal speed. It does not
     * clear playerState, so callers that need that must null it themselves, as stop() does.
     */
    private void resetState() {
        playing = false;
        muted = false;
        volume = 100;
        playbackSpeed = 1.0f;
    }

    /**
     * The listener object lives as long as this instance, so previousState carries over a stop()
     * and start() cycle instead of going back to NO_DEVICES_AVAILABLE.
     */
    private CastStateListener castStateListener = new CastStateListener() {
        // This starts at NO_DEVICES_AVAILABLE, so the first transition to any device state is
        // reported as a change in availability.
        private int previousState = CastState.NO_DEVICES_AVAILABLE;
        @Override
        public void onCastStateChanged(int newState) {
            // Repeated reports of the same state emit nothing.
            if(newState == previousState) {
                return;
            }

            // Availability events fire only when crossing the NO_DEVICES_AVAILABLE boundary, in
            // either direction. Moves between device states such as connecting and connected emit
            // nothing.
            if(previousState == CastState.NO_DEVICES_AVAILABLE) {
                eventBus.emit(OnCastAvailableListener.class, new CastAvailableEvent());
            } else if(newState == CastState.NO_DEVICES_AVAILABLE) {
                eventBus.emit(OnCastAvailableListener.class, new CastAvailableEvent());
            }

            previousState = newState;
        }
    };

    /**
     * start() registers this on the event bus. Each cast start attaches castListener to the
     * session that is current at that moment.
     */
    private OnCastStartedListener castStartedListener = new OnCastStartedListener() {
        @Override
        public void onCastStarted(CastStartedEvent castStartedEvent) {
            // Local state is reset before the session check, so a session that is not connected
            // still leaves the defaults in place.
            resetState();

            CastSession castSession = castContext.getSessionManager().getCurrentCastSession();
            if(!PlayerUtils.isCastSessionConnected(castSession)) {
                return;
            }

            // The volume listener is attached per session and removed in stop(). Volume is then
            // read once so that the local values match the receiver right away.
            castSession.addCastListener(castListener);
            syncVolumeAndMute();
        }
    };

    /**
     * castStartedListener attaches this to one session at a time, and stop() detaches it; only
     * volume changes are handled.
     */
    private Cast.Listener castListener = new Cast.Listener() {
        @Override
        public void onVolumeChanged() {
            syncVolumeAndMute();
        }
    };

    /**
     * Every snapshot from the bridge goes through updatePlayerState(), which stores it and emits
     * edge events.
     */
    private OnPlayerStateListener playerStateListener = new OnPlayerStateListener() {
        @Override
        public void onPlayerState(PlayerStateEvent playerStateEvent) {
            updatePlayerState(playerStateEvent.getPlayerState());
        }
    };

    /**
     * Pulls volume and mute from the receiver. Mute events fire only when the mute flag actually
     * flips, never for a change in volume alone.
     */
    private void syncVolumeAndMute() {
        // The session is looked up on every call rather than kept, so this acts on whichever
        // session is current. Without a connected one, volume and mute stay unchanged and no event
        // fires.
        CastSession castSession = castContext.getSessionManager().getCurrentCastSession();
        if(!PlayerUtils.isCastSessionConnected(castSession)) {
            return;
        }

        boolean originalMuted = muted;

        // The session volume is a fraction. For example, 0.456 becomes 45, because the cast
        // truncates instead of rounding.
        volume = (int) (castSession.getVolume() * 100);
        // Both fields are updated before any event is emitted, so mute listeners already read the
        // new values.
        muted = castSession.isMute();

        if(muted != originalMuted) {
            if(muted) {
                eventBus.emit(OnMutedListener.class, new MutedEvent());
            } else {
                eventBus.emit(OnUnmutedListener.class, new UnmutedEvent());
            }
        }
    }

    @Override
    public float getPlaybackSpeed() {
        return playbackSpeed;
    }

    @Override
    public int getVolume() {
        // Answers from the cached percentage. setVolume() updates it at once, and
        // syncVolumeAndMute() updates it when the receiver reports.
        return volume;
    }

    @Override
    public void start() {
        // The base start() runs first, then the flags are reset, then the three listeners are
        // registered, so callbacks arriving after registration start from the defaults.
        super.start();

        // Unlike resetState(), volume is kept here.
        playing = false;
        muted = false;
        playbackSpeed = 1.0f;

        eventBus.addEventListener(castStartedListener);
        bridge.addEventListener(playerStateListener);

        castContext.addCastStateListener(castStateListener);
    }

    @Override
    public boolean isLive() {
        // Without a snapshot this is false, so seek() goes ahead until the receiver first reports
        // a live stream.
        if(playerState != null) {
            return playerState.isLive();
        }
        return false;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public boolean isPaused() {
        // This is the inverse of isPlaying(). A stalled or ended remote state therefore counts as
        // paused whenever it is not playing.
        return !(playerState != null ? playerState.isPlaying() : playing);
    }

    @Override
    public boolean isPlaying() {
        if(playerState != null) {
            return playerState.isPlaying();
        }
        return playing;
    }

    @Override
    public boolean isStalled() {
        if(playerState != null) {
            return playerState.isStalled();
        }
        return false;
    }

    @Override
    public int getDroppedVideoFrames() {
        // Zero before the first snapshot and after stop().
        if(playerState == null) {
            return 0;
        }
        return playerState.getDroppedFrames();
    }

    @Override
    public void mute() {
        // Session calls are posted to the handler's thread. The mute flag itself is updated later
        // by syncVolumeAndMute() once the receiver reports the change.
        PlayerUtils.postOnMainThread(handler, new Runnable() {
            @Override
            public void run() {
                CastSession castSession = castContext.getSessionManager().getCurrentCastSession();
                if(!PlayerUtils.isCastSessionConnected(castSession)) {
                    return;
                }

                try {
                    castSession.setMute(true);
                } catch (IOException e) {
                    logger.debug("Could not mute cast", e);
                    // On failure the local flag is set back to the value it had before the
                    // request.
                    muted = false;
                }
            }
        });
    }

    @Override
    public void pause() {
        // The flag is set at once, so that isPlaying() answers from it until a remote player state
        // arrives.
        playing = false;

        PlayerUtils.postOnMainThread(handler, new Runnable() {
            @Override
            public void run() {
                CastSession castSession = castContext.getSessionManager().getCurrentCastSession();
                if(!PlayerUtils.isCastSessionConnected(castSession)) {
                    return;
                }

                RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
                // The pause reaches the receiver through the session's media client.
                remoteMediaClient.pause();
            }
        });
    }

    @Override
    public void play() {
        // Same pattern as pause(): the flag changes at once, and the posted command runs only if a
        // session is connected when it executes.
        playing = true;

        PlayerUtils.postOnMainThread(handler, new Runnable() {
            @Override
            public void run() {
                CastSession castSession = castContext.getSessionManager().getCurrentCastSession();
                if(!PlayerUtils.isCastSessionConnected(castSession)) {
                    return;
                }

                RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
                remoteMediaClient.play();
            }
        });
    }

    @Override
    public void seek(double time) {
        // Seeking is ignored for live streams. Live streams use timeShift instead.
        if(isLive()) {
            return;
        }

        // Negative times clamp to 0. Seconds become milliseconds, so 12.5 s is sent as 12500.
        final double position = Math.max(0, time);
        // The clamped time is captured before posting, so the runnable sends the value from the
        // moment seek() was called.
        PlayerUtils.postOnMainThread(handler, new Runnable() {
            @Override
            public void run() {
                CastSession castSession = castContext.getSessionManager().getCurrentCastSession();
                if(!PlayerUtils.isCastSessionConnected(castSession)) {
                    return;
                }

                RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
                // The cast to long drops fractions of a millisecond: 1.0005 s gives 1000.5, which
                // is sent as 1000.
                remoteMediaClient.seek((long) (position * 1000));
            }
        });
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        // Zero and negative speeds are ignored and the previous speed is kept.
        if(speed <= 0) {
            return;
        }

        // Stored before the bridge call, so getPlaybackSpeed() reports the new value without
        // waiting for the receiver.
        playbackSpeed = speed;

        bridge.callRemoteMethod("setPlaybackSpeed", speed);
    }

    @Override
    public void setVolume(int _volume) {
        // Clamped to 0..100. For example, 150 becomes 100 and -5 becomes 0. The session then
        // receives value / 100.0.
        volume = Math.min(Math.max(_volume, 0), 100);

        // A final copy for the runnable, which may run after another setVolume() has changed the
        // field. A value of 45 here reaches the session as 0.45.
        final int value = volume;
        PlayerUtils.postOnMainThread(handler, new Runnable() {
            @Override
            public void run() {
                CastSession castSession = castContext.getSessionManager().getCurrentCastSession();
                if(!PlayerUtils.isCastSessionConnected(castSession)) {
                    return;
                }

                try {
                    castSession.setVolume(value / 100.0);
                } catch(IOException e) {
                    logger.debug("Could not set cast volume.", e);
                }

                // A positive volume implies unmute. This reads the field at run time, not the
                // captured value.
                if(isMuted() && volume > 0) {
                    // Unmuting goes through unmute(), so it repeats the session lookup and has its
                    // own failure handling.
                    unmute();
                }
            }
        });
    }

    @Override
    public void stop() {
        super.stop();

        // Listeners are removed before state is cleared, so late callbacks cannot repopulate state
        // after the reset.
        eventBus.removeEventListener(castStartedListener);
        castContext.removeCastStateListener(castStateListener);
        bridge.removeEventListener(playerStateListener);

        CastSession castSession = castContext.getSessionManager().getCurrentCastSession();
        if(PlayerUtils.isCastSessionConnected(castSession)) {
            castSession.removeCastListener(castListener);
        }

        // Clearing playerState makes the query methods fall back to the local flags.
        playerState = null;

        // resetState() runs after playerState is cleared, so a stopped instance reports not
        // playing, not muted, volume 100 and speed 1.0.
        resetState();
    }

    @Override
    public void timeShift(double offset) {
        // Time shift is sent only over a connected bridge. Otherwise the call is dropped silently.
        if(bridge.isStarted()) {
            bridge.callRemoteMethod("timeShift", offset);
        }
    }

    @Override
    public void unmute() {
        PlayerUtils.postOnMainThread(handler, new Runnable() {
            @Override
            public void run() {
                CastSession castSession = castContext.getSessionManager().getCurrentCastSession();
                if(!PlayerUtils.isCastSessionConnected(castSession)) {
                    return;
                }

                try {
                    castSession.setMute(false);
                } catch (IOException e) {
                    logger.debug("Could not unmute cast.", e);
                    muted = true;
                }
            }
        });
    }

    @Override
    public void setSpeedOverride(float speed) {
    }

    /**
     * The flag is ignored; seek() applies the live check and the clamping.
     */
    @Override
    public void seekTo(double time, boolean flag) {
        seek(time);
    }

    /**
     * The flag is ignored; the call is dropped unless the bridge is started.
     */
    @Override
    public void timeShiftTo(double offset, boolean flag) {
        timeShift(offset);
    }

    @Override
    public void setSeekMode(SeekMode seekMode) {
    }

    /**
     * Turns remote state snapshots into edge events. The first snapshot always emits exactly one
     * event: finished, playing or paused. After that, ending takes precedence over a change in
     * play state, and a snapshot with no relevant change emits nothing.
     */
    private void updatePlayerState(PlayerState newPlayerState) {
        PlayerState oldPlayerState = playerState;
        // The new snapshot is stored before any event is emitted, so listeners that query
        // isPlaying() or isLive() during the event already see it.
        playerState = newPlayerState;

        if(oldPlayerState == null) {
            // Ended is checked before playing, so a first snapshot that is both ended and playing
            // reports finished.
            if(newPlayerState.hasEnded()) {
                eventBus.emit(OnCastPlaybackFinishedListener.class, new CastPlaybackFinishedEvent());
            } else if(newPlayerState.isPlaying()) {
                eventBus.emit(OnCastPlayingListener.class, new CastPlayingEvent());
            } else {
                eventBus.emit(OnCastPausedListener.class, new CastPausedEvent());
            }
        } else if(newPlayerState.hasEnded() != oldPlayerState.hasEnded() && newPlayerState.hasEnded()) {
            // For example, going from playing and not ended to ended and paused emits only
            // finished. Going from ended to not ended and playing skips this branch and emits
            // playing in the next one.
            eventBus.emit(OnCastPlaybackFinishedListener.class, new CastPlaybackFinishedEvent());
        } else if(newPlayerState.isPlaying() != oldPlayerState.isPlaying()) {
            if (newPlayerState.isPlaying()) {
                eventBus.emit(OnCastPlayingListener.class, new CastPlayingEvent());
            } else {
                eventBus.emit(OnCastPausedListener.class, new CastPausedEvent());
            }
        }
    }
}
