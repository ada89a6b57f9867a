/*
 * Queries the player makes before acting: most return yes or no, canSkip returns a wait time, and
 * willSeekTo turns a requested seek position into the position to use.
 */
package com.velnodex.android.hls.analytic;

/**
 * What the player may do at the current playhead.
 */
public interface PlaybackPolicy {

    boolean canStart();

    boolean canStop();

    boolean canPause();

    boolean canRewind();

    /**
     * @return 0 when skipping is allowed now, else the milliseconds until it is
     */
    int canSkip();

    boolean canSeek();

    long willSeekTo(long toPosition);

    boolean canMute();

    boolean canChangeFullScreenMode(boolean go);

    boolean canExpandCreative();

    boolean canCollapseCreative();

    boolean canClickThrough(String clickThroughUrl);
}
