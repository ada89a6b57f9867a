package com.bitmovin.player.api;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.bitmovin.player.config.PlayerConfiguration;
import com.bitmovin.player.config.Thumbnail;
import com.bitmovin.player.config.advertising.AdItem;
import com.bitmovin.player.config.live.LowLatencySynchronizationConfiguration;
import com.bitmovin.player.config.media.SourceConfiguration;
import com.bitmovin.player.config.quality.AudioQuality;
import com.bitmovin.player.config.quality.VideoQuality;
import com.bitmovin.player.config.track.AudioTrack;
import com.bitmovin.player.config.track.SubtitleTrack;
import com.bitmovin.player.config.track.SubtitleTrackController;
import com.bitmovin.player.config.vr.Vector3;
import com.bitmovin.player.config.vr.ViewingDirection;
import com.bitmovin.player.vr.VrRenderer;
import com.bitmovin.player.vr.orientation.OrientationProvider;

/**
 * The fundamental API for interacting with the BitmovinPlayer.
 *
 * PlayerAPI defines all functionality necessary to load, unload, configure, play and stop media playback.
 */
public interface PlayerAPI {

    // Lifecycle handling

    /**
     * Sets up the player with a specific player configuration
     * <p>
     * player.setup(playerConfig);
     *
     * @param config the PlayerConfiguration to use
     */
    void setup(PlayerConfiguration config);

    /**
     * Adds a subtitle at runtime to the player.
     *
     * @param subtitle the subtitle to be added
     * @return the SubtitleTrackController for the newly added subtitle
     */
    @Deprecated
    SubtitleTrackController addSubtitle(SubtitleTrack subtitle);

    /**
     * Destroys the player instance and frees up resources used internally.<br>
     *
     * This instance of the BitmovinPlayer cannot be used after this function has been called.
     */
    void destroy();

    /**
     * Disables the gyroscope.
     */
    void disableGyroscope();

    /**
     * Disables touch control to modify the viewing direction while playing a VR asset.
     */
    void disableTouchControl();

    /**
     * Enables the gyroscope.
     */
    void enableGyroscope();

    /**
     * Enables touch control to modify the viewing direction while playing a VR asset.
     */
    void enableTouchControl();

    /**
     * Exposes the currently selected audio track.
     *
     * @return the currently active AudioTrack
     */
    AudioTrack getAudio();

    /**
     * Exposes the audio buffer length in seconds from the current playback position.
     *
     * @return the length of the audio buffer in seconds
     */
    @Deprecated
    double getAudioBufferLength();

    /**
     * Returns the currently downloaded audio quality.
     *
     * @return the currently active AudioQuality
     */
    AudioQuality getAudioQuality();

    /**
     * Exposes all audio tracks.
     *
     * @return an array of all AudioTrack references.
     */
    AudioTrack[] getAvailableAudio();

    /**
     * Exposes the available audio quality track objects.
     *
     * @return a collection of all available AudioQuality objects
     */
    AudioQuality[] getAvailableAudioQualities();

    /**
     * Exposes all subtitle tracks.
     *
     * @return a collection of all available SubtitleTrack objects.
     */
    SubtitleTrack[] getAvailableSubtitles();

    /**
     * Exposes the available video quality track objects.
     *
     * @return a collection of all available VideoQuality objects
     */
    VideoQuality[] getAvailableVideoQualities();

    /**
     * Exposes access to the buffer API.
     *
     * @return the BufferApi
     */
    BufferApi getBuffer();

    /**
     * Returns the configuration that will be used for synchronization during the catchup strategy for low latency
     * streams.
     *
     * @return the configuration object
     */
    LowLatencySynchronizationConfiguration getCatchupConfiguration();

    /**
     * The player configuration that is used to control the player.
     *
     * @return the currently used configuration
     */
    PlayerConfiguration getConfig();

    /**
     * Returns the current playback position in seconds.
     *
     * @return the current playback position
     */
    double getCurrentTime();

    /**
     * Returns the amount of frames that have been dropped so far.
     *
     * @return the number of dropped video frames
     */
    int getDroppedVideoFrames();

    /**
     * Returns the duration of the current stream, in seconds.
     *
     * @return the duration of the stream
     */
    double getDuration();

    /**
     * Returns the configuration that will be used for synchronization when the primary catchup strategy is not selected
     * for low latency streams.
     *
     * @return the configuration object
     */
    LowLatencySynchronizationConfiguration getFallbackConfiguration();

    /**
     * Returns the gyroscopic orientation provider.
     *
     * @return the gyroscopic orientation provider
     */
    OrientationProvider getGyroscopicOrientationProvider();

    /**
     * Returns the current latency of a live stream in seconds.
     *
     * @return the current latency
     */
    double getLatency();

    /**
     * Returns the maximum allowed time shift for the current live stream in seconds.
     *
     * @return the maximum time shift
     */
    double getMaxTimeShift();

    /**
     * Returns the currently played audio quality.
     *
     * @return the currently active AudioQuality
     */
    AudioQuality getPlaybackAudioData();

    /**
     * Returns the playback speed.
     *
     * @return the current playback speed
     */
    float getPlaybackSpeed();

    /**
     * Returns the currently played video quality.
     *
     * @return the currently active VideoQuality
     */
    VideoQuality getPlaybackVideoData();

    /**
     * Exposes the currently selected subtitle track.
     *
     * @return the currently active SubtitleTrack
     */
    SubtitleTrack getSubtitle();

    /**
     * Returns the currently set target latency for low latency streams.
     *
     * @return the current targeted latency for synchronization during low latency operation
     */
    double getTargetLatency();

    /**
     * Retrieve the thumbnail which should be displayed while seeking to the provided position.
     *
     * @param position timeshift position in seconds to request the thumbnail for
     * @return the thumbnail to display
     */
    Thumbnail getThumbnail(double position);

    /**
     * Returns the currently set timeshift.
     *
     * @return the currently set time shift
     */
    double getTimeShift();

    /**
     * Returns the touch orientation provider.
     *
     * @return the touch orientation provider
     */
    OrientationProvider getTouchOrientationProvider();

    /**
     * Exposes the video buffer length in seconds from the current playback position.
     *
     * @return the length of the video buffer in seconds
     */
    @Deprecated
    double getVideoBufferLength();

    /**
     * Returns the currently downloaded video quality.
     *
     * @return the currently active VideoQuality
     */
    VideoQuality getVideoQuality();

    /**
     * Gets the current viewing direction.
     *
     * @return the current viewing direction
     */
    ViewingDirection getViewingDirection();

    /**
     * Returns the interval at which viewing direction change events are triggered.
     *
     * @return the interval
     */
    double getViewingDirectionChangeEventInterval();

    /**
     * Returns the viewing direction changes angle threshold in degrees which trigger new viewing direction change
     * events.
     *
     * @return the viewing direction changes angle threshold in degrees
     */
    double getViewingDirectionChangeThreshold();

    /**
     * Gets the current volume.
     *
     * @return the current volume
     */
    int getVolume();

    /**
     * Returns true if an advertisement is currently being played back, false otherwise.
     *
     * @return true if an advertisement is currently being played back, false otherwise
     */
    boolean isAd();

    /**
     * Returns if the gyroscope is enabled.
     *
     * @return true if the gyroscope is enabled, false otherwise
     */
    boolean isGyroscopeEnabled();

    /**
     * Returns true when the current media is a live stream, false otherwise.
     *
     * @return true if the current stream is a live stream, false otherwise
     */
    boolean isLive();

    /**
     * Returns if the player is muted or not.
     *
     * @return true if the player is muted, false otherwise
     */
    boolean isMuted();

    /**
     * Verifies whether the media playback is paused.
     *
     * @return true if the playback is paused, false otherwise
     */
    boolean isPaused();

    /**
     * Verifies whether the media is currently playing.
     *
     * @return true if the media is playing, false otherwise
     */
    boolean isPlaying();

    /**
     * Returns whether the current stream is stalled.
     *
     * @return true when the current stream is stalled, false otherwise
     */
    boolean isStalled();

    /**
     * Returns true when video is currently being played in stereo mode, false when stereo mode is disabled.
     *
     * @return if mono or stereo is used
     */
    boolean isStereo();

    /**
     * Returns whether the touch control is enabled or not.
     *
     * @return true if the user can touch control the current stream viewing direction
     */
    boolean isTouchControlEnabled();

    /**
     * Loads the specified source.
     *
     * @param sourceConfiguration the media source object to be loaded
     */
    void load(SourceConfiguration sourceConfiguration);

    /**
     * Updates the viewing direction based on the given delta in degrees.
     *
     * @param delta the viewing direction delta in degrees
     */
    void moveViewingDirection(Vector3 delta);

    /**
     * Mutes the player.
     */
    void mute();

    /**
     * Pauses the media playback.
     */
    void pause();

    /**
     * Starts or resumes the media playback.
     */
    void play();

    /**
     * Preloads the media source for playback.
     */
    void preload();

    /**
     * Removes a subtitle track at runtime from the player.
     *
     * @param subtitleId the id of the subtitle track to be removed
     */
    void removeSubtitle(String subtitleId);

    /**
     * Adds Advertising to the current player to be played at the time given.
     *
     * @param advertisingConfig the Advertising to be set
     */
    void scheduleAd(AdItem advertisingConfig);

    /**
     * Seeks to a given time in the current stream.
     *
     * @param timeInSeconds the time to seek to
     */
    void seek(double timeInSeconds);

    /**
     * Sets the view group where ads are shown.
     *
     * @param adViewGroup the view group to be used for rendering ads on top of the player view
     */
    void setAdViewGroup(ViewGroup adViewGroup);

    /**
     * Changes the audio track used for playback to the specified audio track.
     * <p>
     * To obtain a list of all available audio tracks, use {@link #getAvailableAudio()}.
     *
     * @param audioId the id of the audio track which should be used for playback
     */
    void setAudio(String audioId);

    /**
     * Updates the audio quality that is used for playback.
     *
     * @param audioQualityId the id of the audio quality which should be used for playback
     */
    void setAudioQuality(String audioQualityId);

    /**
     * Sets the configuration which will be used for synchronization during the catchup strategy for low latency
     * streams.
     *
     * @param configuration the synchronization configuration to be used during catchup
     */
    void setCatchupConfiguration(LowLatencySynchronizationConfiguration configuration);

    /**
     * Sets the configuration which will be used when the primary catchup strategy is not selected for low latency
     * streams.
     *
     * @param configuration the configuration object
     */
    void setFallbackConfiguration(LowLatencySynchronizationConfiguration configuration);

    /**
     * Sets the gyroscopic orientation provider.
     *
     * @param gyroscopicOrientationProvider the gyroscopic orientation provider
     */
    void setGyroscopicOrientationProvider(OrientationProvider gyroscopicOrientationProvider);

    /**
     * Sets the maximum video bitrate to be used for video playback.
     *
     * @param maxVideoBitrate the maximum video bitrate to be used
     */
    void setMaxSelectableVideoBitrate(int maxVideoBitrate);

    /**
     * Defines the factor the playback speed should be increased or decreased.
     *
     * @param speed A float value describing the new speed factor.
     */
    void setPlaybackSpeed(float speed);

    /**
     * Enables or disables stereo video playback.
     *
     * @param enabled if stereo video and view-direction should be enabled
     */
    void setStereo(boolean enabled);

    /**
     * Changes the subtitle track used for playback to the specified subtitle track.
     * <p>
     * To obtain a list of all available subtitle tracks, use {@link #getAvailableSubtitles()}.
     *
     * @param subtitleId the id of the subtitle track which should be used for playback
     */
    void setSubtitle(String subtitleId);

    /**
     * Sets the surface to be used to render the video content into.
     *
     * @param surface surface to send video data to
     */
    void setSurface(Surface surface);

    /**
     * Sets a surface holder to be used for the video output from the player.
     * <p>
     * If only a surface should be used, see also: {@link #setSurface(Surface)}.
     *
     * @param surfaceHolder the surface holder used for the output
     */
    void setSurface(SurfaceHolder surfaceHolder);

    /**
     * Sets the targeted latency for synchronization during low latency operation.
     * <p>
     * See the {@link LowLatencySynchronizationConfiguration} to learn more about the synchronization configuration
     * options.
     *
     * @param targetLatency current targeted latency in seconds for synchronization during low latency operation
     */
    void setTargetLatency(double targetLatency);

    /**
     * Sets the touch orientation provider.
     *
     * @param touchOrientationProvider the touch orientation provider
     */
    void setTouchOrientationProvider(OrientationProvider touchOrientationProvider);

    /**
     * Updates the video quality that is used for playback.
     *
     * @param videoQualityId the id of the video quality which should be used for playback
     */
    void setVideoQuality(String videoQualityId);

    /**
     * Sets the viewing direction.
     *
     * @param viewingDirection the viewing direction
     */
    void setViewingDirection(ViewingDirection viewingDirection);

    /**
     * Sets the interval at which viewing direction change events are triggered.
     *
     * @param interval the interval
     */
    void setViewingDirectionChangeEventInterval(double interval);

    /**
     * Sets the viewing direction change angle threshold in degrees which triggers new viewing direction change events.
     *
     * @param threshold the viewing direction change angle threshold in degrees
     */
    void setViewingDirectionChangeThreshold(double threshold);

    /**
     * Sets the volume.
     *
     * @param volume the new volume
     */
    void setVolume(int volume);

    /**
     * Sets the VrRenderer to be used for displaying the video content.
     *
     * @param vrRenderer the VrRenderer to be set
     */
    void setVrRenderer(VrRenderer vrRenderer);

    /**
     * Skips a linear advertisement that is currently being played back if allowed.
     */
    void skipAd();

    /**
     * Sets the time at which the current live stream should play at.
     *
     * @param time the time-shift in seconds
     */
    void timeShift(double time);

    /**
     * Unloads the current media source.
     */
    void unload();

    /**
     * Unmutes the player.
     */
    void unmute();
}
