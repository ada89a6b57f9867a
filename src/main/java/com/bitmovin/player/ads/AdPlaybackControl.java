/*
 * Controls playback of an ad set on it: play, pause, reset, release.
 */
package com.bitmovin.player.ads;

interface AdPlaybackControl {

    void play();

    void pause();

    void setAd(AdSession adSession);

    void release();

    void reset();

    boolean isAd();
}
