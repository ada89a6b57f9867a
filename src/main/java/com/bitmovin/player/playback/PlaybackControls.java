/*
 * Declares the controls PlaybackController implements on top of Playback: seeking, live time
 * shifting, speed, volume, mute and seek mode, plus queries of live, playing, paused, stalled and
 * muted state, and of the dropped-frame count.
 */
package com.bitmovin.player.playback;

import com.bitmovin.player.config.SeekMode;
import com.bitmovin.player.core.Playback;

public interface PlaybackControls extends Playback {

    void seekTo(double time, boolean issueSeekEvent);

    void timeShiftTo(double offset, boolean issueSeekEvent);

    void setSpeedOverride(float speedOverride);

    void setSeekMode(SeekMode seekMode);

    float getPlaybackSpeed();

    int getVolume();

    boolean isLive();

    boolean isMuted();

    boolean isPaused();

    boolean isPlaying();

    boolean isStalled();

    int getDroppedVideoFrames();

    void mute();

    void pause();

    void play();

    void seek(double time);

    void setPlaybackSpeed(float speed);

    void setVolume(int volume);

    void timeShift(double offset);

    void unmute();
}
