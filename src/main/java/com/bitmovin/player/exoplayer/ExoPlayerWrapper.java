/*
 * Wraps one SimpleExoPlayer, which the constructor builds with the given track selector, load
 * control and bandwidth meter. Settings (playback parameters, volume, playWhenReady, seek
 * parameters, surface) and every registered listener are also kept in fields, so createPlayer can
 * apply them to a freshly built player. Each setter and add or remove call first updates its field
 * or set, then forwards the change to the player if one exists. The buffer and live-edge getters
 * read from the time provider's last loader when there is one, and otherwise fall back to player
 * values or C.TIME_UNSET. releasePlayer sets the released flag, detaches and releases the player,
 * and empties the sets; after that, add and remove calls are ignored.
 */
package com.bitmovin.player.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.PlaybackParameters;
import com.bitmovin.android.exoplayer2.Player;
import com.bitmovin.android.exoplayer2.RenderersFactory;
import com.bitmovin.android.exoplayer2.SeekParameters;
import com.bitmovin.android.exoplayer2.SimpleExoPlayer;
import com.bitmovin.android.exoplayer2.Timeline;
import com.bitmovin.android.exoplayer2.analytics.AnalyticsListener;
import com.bitmovin.android.exoplayer2.metadata.MetadataOutput;
import com.bitmovin.android.exoplayer2.source.MediaSource;
import com.bitmovin.android.exoplayer2.source.MediaSourceEventListener;
import com.bitmovin.android.exoplayer2.text.TextOutput;
import com.bitmovin.android.exoplayer2.video.VideoListener;
import com.bitmovin.player.abr.TrackSelectionProvider;
import com.bitmovin.player.media.bandwidth.PlayerBandwidthMeter;
import com.bitmovin.player.exoplayer.renderer.DefaultRenderersFactory;
import com.bitmovin.player.source.BufferAwareCompositeLoader;
import com.bitmovin.player.source.BufferAwareLoaderFactory;
import com.bitmovin.player.util.PlayerBuilderFactory;
import com.bitmovin.player.util.ComponentProvider;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ExoPlayerWrapper {
    private PlayerBandwidthMeter bandwidthMeter;
    private Context context;
    /**
     * Stays null until setTimeProvider is called. While it is null, or while it has no last
     * loader, the buffer getters fall back to player values or C.TIME_UNSET.
     */
    private BufferAwareLoaderFactory timeProvider;
    private ConfigurableLoadControl loadControl;

    private Handler handler;
    private TrackSelectionProvider trackSelector;

    /**
     * Each kind of listener has its own set. This lets attachListeners register every stored
     * listener with a new player and lets detachListeners remove them before release.
     * CopyOnWriteArraySet ignores duplicate adds and allows iteration while the set is being
     * changed.
     */
    private Set<AnalyticsListener> analyticsListeners;
    private Set<TextOutput> textOutputs;
    private Set<VideoListener> videoListeners;
    private Set<MetadataOutput> metadataOutputs;
    private Set<MediaSourceEventListener> mediaSourceListeners;
    private Set<Player.EventListener> playerListeners;

    /**
     * Built in the constructor. The null checks in the getters return fixed defaults whenever it
     * is absent.
     */
    private SimpleExoPlayer simpleExoPlayer;
    private RenderersFactory renderersFactory;
    private MediaSource mediaSource;
    /**
     * Each surface setter clears the other field, so after any setter call at most one of surface
     * and surfaceHolder is non-null.
     */
    private Surface surface;
    private SurfaceHolder surfaceHolder;

    /**
     * The player builder comes from this factory, so the factory chosen here decides how the player
     * is built.
     */
    private final PlayerBuilderFactory playerBuilderFactory = ComponentProvider.getPlayerBuilderFactory();

    /**
     * These hold the last requested settings. createPlayer pushes them into each new player, and
     * getPlaybackParameters returns the stored value when there is no player.
     */
    private PlaybackParameters playbackParameters;
    private boolean playWhenReady;
    private float volume;
    private SeekParameters seekParameters;
    /**
     * Set only by releasePlayer and never reset. Once it is true, every add and remove method
     * returns without doing anything.
     */
    private boolean released = false;

    /**
     * The defaults and initListeners must both run before createPlayer. createPlayer copies the
     * defaults into the player, and attachListeners iterates the sets, which would fail if they
     * were still null.
     */
    public ExoPlayerWrapper(Context context,
                            Handler handler,
                            TrackSelectionProvider trackSelector,
                            ConfigurableLoadControl loadControl,
                            PlayerBandwidthMeter bandwidthMeter) {
        this.handler = handler;
        this.trackSelector = trackSelector;
        this.loadControl = loadControl;
        this.context = context;
        this.bandwidthMeter = bandwidthMeter;

        // set some default values here
        this.playbackParameters = PlaybackParameters.DEFAULT;
        volume = 1.0f;
        playWhenReady = false;
        seekParameters = SeekParameters.DEFAULT;

        initListeners();
        createPlayer();
    }

    /**
     * Registers every stored listener with the current player. Media source listeners are not
     * included because they attach to the media source in prepare.
     */
    private void attachListeners() {
        // Listeners
        for (AnalyticsListener l : this.analyticsListeners) {
            simpleExoPlayer.addAnalyticsListener(l);
        }
        for (TextOutput l : this.textOutputs) {
            simpleExoPlayer.addTextOutput(l);
        }
        for (VideoListener l : this.videoListeners) {
            simpleExoPlayer.addVideoListener(l);
        }

        for (MetadataOutput l : this.metadataOutputs) {
            simpleExoPlayer.addMetadataOutput(l);
        }
        for (Player.EventListener l : this.playerListeners) {
            simpleExoPlayer.addListener(l);
        }
    }

    /**
     * Needs mediaSource to be set, which prepare does just before calling this. Events for these
     * listeners are delivered through the handler given to the constructor.
     */
    private void attachMediaSourceListeners() {
        for (MediaSourceEventListener l : this.mediaSourceListeners) {
            this.mediaSource.addEventListener(handler, l);
        }
    }

    /**
     * The null checks allow this to run before initListeners. releasePlayer calls it last so that
     * release can still detach each listener first.
     */
    private void clearListeners() {
        if (this.analyticsListeners != null) {
            this.analyticsListeners.clear();
        }
        if (this.textOutputs != null) {
            this.textOutputs.clear();
        }
        if (this.videoListeners != null) {
            this.videoListeners.clear();
        }
        if (this.metadataOutputs != null) {
            this.metadataOutputs.clear();
        }
        if (this.mediaSourceListeners != null) {
            this.mediaSourceListeners.clear();
        }
        if (this.playerListeners != null) {
            this.playerListeners.clear();
        }
    }

    private boolean isReleased() {
        if (this.released) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Media source listeners are detached before the player is released. The listener sets are
     * left as they are here; emptying them is clearListeners' job.
     */
    private void release() {
        if (this.mediaSource != null) {
            detachMediaSourceListeners();
        }
        if (this.simpleExoPlayer != null) {
            detachListeners();
            this.simpleExoPlayer.release();
        }
        this.renderersFactory = null;
    }

    private void detachListeners() {
        // Listeners
        for (AnalyticsListener l : this.analyticsListeners) {
            simpleExoPlayer.removeAnalyticsListener(l);
        }
        for (TextOutput l : this.textOutputs) {
            simpleExoPlayer.removeTextOutput(l);
        }
        for (VideoListener l : this.videoListeners) {
            simpleExoPlayer.removeVideoListener(l);
        }
        for (MetadataOutput l : this.metadataOutputs) {
            simpleExoPlayer.removeMetadataOutput(l);
        }
        for (Player.EventListener l : this.playerListeners) {
            simpleExoPlayer.removeListener(l);
        }
    }

    private void detachMediaSourceListeners() {
        // MediaSource listener
        for (MediaSourceEventListener l : this.mediaSourceListeners) {
            this.mediaSource.removeEventListener(l);
        }
    }

    /**
     * Builds the player from the factory's builder using this wrapper's track selector, load
     * control and bandwidth meter. It then reapplies the stored listeners and settings so the new
     * player matches what callers last requested.
     */
    private void createPlayer() {
        DefaultRenderersFactory defaultRenderersFactory = new DefaultRenderersFactory(context);
        this.renderersFactory = defaultRenderersFactory;
        simpleExoPlayer = this.playerBuilderFactory.createPlayerBuilder(context, defaultRenderersFactory).setTrackSelector(trackSelector).setLoadControl(this.loadControl).setBandwidthMeter(this.bandwidthMeter).build();

        attachListeners();

        // A surface takes precedence over a surface holder. If neither is set, no video output is
        // attached at this point.
        if (surface != null) {
            simpleExoPlayer.setVideoSurface(surface);
        } else if (surface == null && surfaceHolder != null) {
            simpleExoPlayer.setVideoSurfaceHolder(surfaceHolder);
        }

        simpleExoPlayer.setPlaybackParameters(playbackParameters);
        simpleExoPlayer.setVolume(volume);
        simpleExoPlayer.setPlayWhenReady(playWhenReady);
        simpleExoPlayer.setSeekParameters(seekParameters);
    }

    /**
     * Create the listener sets but do not add them here
     */
    private void initListeners() {
        this.analyticsListeners = new CopyOnWriteArraySet<>();
        this.textOutputs = new CopyOnWriteArraySet<>();
        this.videoListeners = new CopyOnWriteArraySet<>();
        this.metadataOutputs = new CopyOnWriteArraySet<>();
        this.mediaSourceListeners = new CopyOnWriteArraySet<>();
        this.playerListeners = new CopyOnWriteArraySet<>();
        new CopyOnWriteArraySet<>();
    }

    /**
     * Returns the audio buffer start of the time provider's last loader. It returns C.TIME_UNSET
     * when there is no provider or no loader.
     */
    public long getStartTimeUs() {
        if (timeProvider == null) {
            return C.TIME_UNSET;
        } else {
            BufferAwareCompositeLoader loader = timeProvider.getLastLoader();
            if (loader == null) {
                return C.TIME_UNSET;
            } else {
                return loader.getAudioBufferStartPositionUs();
            }
        }
    }

    /**
     * Prefers the last loader's audio buffered position. Otherwise it falls back to the player's
     * buffered position, converted to microseconds.
     */
    public long getBufferedTimeUs() {
        if (timeProvider == null) {
            return getBufferedPositionUs();
        } else {
            BufferAwareCompositeLoader loader = timeProvider.getLastLoader();
            if (loader == null) {
                return getBufferedPositionUs();
            } else {
                return loader.getAudioBufferedPositionUs();
            }
        }
    }

    /**
     * The player reports milliseconds, so the value is multiplied by 1000; for example, 2500 ms
     * becomes 2,500,000 µs. Without a player it uses getCurrentPosition, which then returns 0, so
     * the result is 0.
     */
    public long getBufferedPositionUs() {
        return (simpleExoPlayer != null ? simpleExoPlayer.getBufferedPosition() : getCurrentPosition()) * 1000;
    }

    /**
     * Treats the last loader's video buffered position as the live edge. Without a provider or
     * loader it falls back to the overall buffered position.
     */
    public long getLiveEdgeUs() {
        if (timeProvider == null) {
            return getBufferedPositionUs();
        } else {
            BufferAwareCompositeLoader loader = timeProvider.getLastLoader();
            if (loader == null) {
                return getBufferedPositionUs();
            } else {
                return loader.getVideoBufferedPositionUs();
            }
        }
    }

    /**
     * In milliseconds, as the player reports it; 0 when there is no player.
     */
    public long getCurrentPosition() {
        if (simpleExoPlayer != null) {
            return simpleExoPlayer.getCurrentPosition();
        }
        return 0L;
    }

    public Timeline getCurrentTimeline() {
        if (simpleExoPlayer != null) {
            return simpleExoPlayer.getCurrentTimeline();
        }
        return Timeline.EMPTY;
    }

    /**
     * Returns C.INDEX_UNSET when there is no player.
     */
    public int getCurrentWindowIndex() {
        if (simpleExoPlayer != null) {
            return simpleExoPlayer.getCurrentWindowIndex();
        }
        return C.INDEX_UNSET;
    }

    /**
     * Duration in milliseconds from the player, or C.TIME_UNSET without one.
     */
    public long getDuration() {
        return simpleExoPlayer != null ? simpleExoPlayer.getDuration() : C.TIME_UNSET;
    }

    public boolean getPlayWhenReady() {
        return simpleExoPlayer != null ? simpleExoPlayer.getPlayWhenReady() : false;
    }

    public PlaybackParameters getPlaybackParameters() {
        return simpleExoPlayer != null ? simpleExoPlayer.getPlaybackParameters() : this.playbackParameters;
    }

    /**
     * 1 is ExoPlayer's Player.STATE_IDLE, which is reported when there is no player.
     */
    public int getPlaybackState() {
        return simpleExoPlayer != null ? simpleExoPlayer.getPlaybackState() : 1;
    }

    public int getRendererCount() {
        return simpleExoPlayer != null ? simpleExoPlayer.getRendererCount() : 0;
    }

    /**
     * Returns the last loader's video buffer start position, not a computed length. It returns
     * C.TIME_UNSET when there is no provider or no loader.
     */
    public long getWindowDurationUs() {
        if (timeProvider == null) {
            return C.TIME_UNSET;
        } else {
            BufferAwareCompositeLoader loader = timeProvider.getLastLoader();
            if (loader == null) {
                return C.TIME_UNSET;
            } else {
                return loader.getVideoBufferStartPositionUs();
            }
        }
    }

    /**
     * The order matters. The flag is set first so later add and remove calls are ignored, release
     * detaches using the still-filled sets, and only then are the sets emptied. Swapping the last
     * two steps would leave the listeners attached to the released player.
     */
    public void releasePlayer() {
        this.released = true;
        release();
        clearListeners();
    }

    /**
     * Also clears the stored playWhenReady, so a player built later by createPlayer would not
     * start playing. The player is stopped but not released.
     */
    public void stopPlayer() {
        playWhenReady = false;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.stop();
        }
    }

    /**
     * The stored set is updated even when there is no player, so the change carries over to the
     * next player through attachListeners. Null listeners and calls made after release are
     * ignored.
     */
    public void removeListener(Player.EventListener listener) {
        if (!isReleased() && listener != null) {
            playerListeners.remove(listener);
            if (simpleExoPlayer != null) {
                simpleExoPlayer.removeListener(listener);
            }
        }
    }

    public void removeAnalyticsListener(AnalyticsListener listener) {
        if (!isReleased() && listener != null) {
            analyticsListeners.remove(listener);
            if (simpleExoPlayer != null) {
                simpleExoPlayer.removeAnalyticsListener(listener);
            }
        }
    }

    /**
     * Does nothing when there is no player, and in that case the source is not stored either.
     * Listeners are attached before prepare so they receive the source's events from the first
     * load. Listeners on a previously prepared source are not detached here.
     */
    public void prepare(MediaSource mediaSource) {
        if (simpleExoPlayer != null) {
            this.mediaSource = mediaSource;
            attachMediaSourceListeners();
            simpleExoPlayer.prepare(this.mediaSource);
        }
    }

    public void removeTextOutput(TextOutput listener) {
        if (!isReleased() && listener != null) {
            textOutputs.remove(listener);
            if (simpleExoPlayer != null) {
                simpleExoPlayer.removeTextOutput(listener);
            }
        }
    }

    /**
     * Takes a position in milliseconds within the current window, as SimpleExoPlayer.seekTo(long)
     * expects.
     */
    public void seekTo(long timeMillis) {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.seekTo(timeMillis);
        }
    }

    /**
     * The value is stored first so that createPlayer reapplies it to a new player.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(playWhenReady);
        }
    }

    public void removeMetadataOutput(MetadataOutput output) {
        if (!isReleased() && output != null) {
            metadataOutputs.remove(output);
            if (simpleExoPlayer != null) {
                simpleExoPlayer.removeMetadataOutput(output);
            }
        }
    }

    /**
     * Clamped to the range 0 to 1 before it is stored; for example, 1.7 becomes 1.0 and -0.2
     * becomes 0.0. The clamped value is what the player receives.
     */
    public void setVolume(float audioVolume) {
        this.volume = Math.min(1.0f, Math.max(0.0f, audioVolume));
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setVolume(this.volume);
        }
    }

    /**
     * Returns C.TRACK_TYPE_UNKNOWN for any index when there is no player.
     */
    public int getRendererType(int index) {
        if (simpleExoPlayer != null) {
            return simpleExoPlayer.getRendererType(index);
        }
        return C.TRACK_TYPE_UNKNOWN;
    }

    /**
     * The listener is removed from the media source only if one has been prepared; otherwise only
     * the set changes.
     */
    public void removeMediaSourceListener(MediaSourceEventListener listener) {
        if (!isReleased() && listener != null) {
            mediaSourceListeners.remove(listener);
            if (mediaSource != null) {
                mediaSource.removeEventListener(listener);
            }
        }
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.playbackParameters = playbackParameters;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlaybackParameters(playbackParameters);
        }
    }

    public void addListener(Player.EventListener listener) {
        if (!isReleased() && listener != null) {
            playerListeners.add(listener);
            if (simpleExoPlayer != null) {
                simpleExoPlayer.addListener(listener);
            }
        }
    }

    public void addAnalyticsListener(AnalyticsListener listener) {
        if (!isReleased() && listener != null) {
            analyticsListeners.add(listener);
            if (simpleExoPlayer != null) {
                simpleExoPlayer.addAnalyticsListener(listener);
            }
        }
    }

    public void addTextOutput(TextOutput listener) {
        if (!isReleased() && listener != null) {
            textOutputs.add(listener);
            if (simpleExoPlayer != null) {
                simpleExoPlayer.addTextOutput(listener);
            }
        }
    }

    public void addMetadataOutput(MetadataOutput output) {
        if (!isReleased() && output != null) {
            metadataOutputs.add(output);
            if (simpleExoPlayer != null) {
                simpleExoPlayer.addMetadataOutput(output);
            }
        }
    }

    /**
     * If a source is already prepared, the listener is attached to it immediately through the
     * handler. Otherwise prepare attaches it later from the set.
     */
    public void addMediaSourceListener(MediaSourceEventListener listener) {
        if (!isReleased() && listener != null) {
            mediaSourceListeners.add(listener);
            if (mediaSource != null) {
                mediaSource.addEventListener(handler, listener);
            }
        }
    }

    /**
     * Clears the stored surface so that createPlayer would use this holder instead.
     */
    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        this.surface = null;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setVideoSurfaceHolder(surfaceHolder);
        }
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        this.surfaceHolder = null;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setVideoSurface(surface);
        }
    }

    /**
     * Only stores the provider; no player call is made. The buffer getters read it again on each
     * call, so a change takes effect immediately.
     */
    public void setTimeProvider(BufferAwareLoaderFactory timeProvider) {
        this.timeProvider = timeProvider;
    }

    /**
     * Stored even without a player, so createPlayer can apply it to the next player.
     */
    public void setSeekParameters(SeekParameters params) {
        this.seekParameters = params;
        if (simpleExoPlayer == null) {
            return;
        }
        simpleExoPlayer.setSeekParameters(params);
    }

}
