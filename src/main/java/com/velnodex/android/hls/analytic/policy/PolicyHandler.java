/*
 * Lets the app veto or adjust each player action: every check gets the playhead and the session's
 * ad breaks, and the playback mode arrives separately through setPlaybackMode.
 */
package com.velnodex.android.hls.analytic.policy;

import com.velnodex.android.hls.analytic.Session;
import com.velnodex.android.hls.analytic.advert.AdBreak;

import java.util.List;

/**
 * The app's playback rules, asked by the session for each player action.
 */
public interface PolicyHandler {

    void setPlaybackMode(Session.PlaybackMode playbackMode);

    boolean canStart(long playhead, List<AdBreak> adBreaks);

    boolean canStop(long playhead, List<AdBreak> adBreaks);

    boolean canPause(long playhead, List<AdBreak> adBreaks);

    boolean canRewind(long playhead, List<AdBreak> adBreaks);

    /**
     * Unlike the other checks, this returns an int rather than a yes or no, and it also receives
     * the content duration.
     */
    int canSkip(long playhead, List<AdBreak> adBreaks, long duration);

    boolean canSeek(long playhead, List<AdBreak> adBreaks);

    /**
     * Returns a position rather than a decision, given the requested seek target.
     */
    long willSeekTo(long position, List<AdBreak> adBreaks);

    boolean canMute(long playhead, List<AdBreak> adBreaks);

    boolean canGoFullScreen(long playhead, List<AdBreak> adBreaks);

    boolean canExitFullScreen(long playhead, List<AdBreak> adBreaks);

    boolean canExpandCreative(long playhead, List<AdBreak> adBreaks);

    boolean canCollapseCreative(long playhead, List<AdBreak> adBreaks);

    boolean canClickThrough(String url, long playhead, List<AdBreak> adBreaks);
}
