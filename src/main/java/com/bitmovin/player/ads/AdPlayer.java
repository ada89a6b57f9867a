/*
 * Playback specialised for ads: it schedules ad items, controls play, pause, mute, volume and
 * skipping, takes the view group ads render into, and reports buffer lengths.
 */
package com.bitmovin.player.ads;

import android.view.ViewGroup;

import com.bitmovin.player.config.advertising.AdItem;
import com.bitmovin.player.core.Playback;

public interface AdPlayer extends Playback {

    void scheduleAd(AdItem adItem);

    void unmute();

    void mute();

    void pause();

    void play();

    void skipAd();

    void setAdViewGroup(ViewGroup adContainer);

    boolean isPaused();

    boolean isPlaying();

    boolean isMuted();

    boolean isAd();

    int getVolume();

    void setVolume(int volume);

    double getVideoBufferLength();

    double getAudioBufferLength();
}
