package com.velnodex.hls.player;

/**
 * Immutable snapshot of playback state and position. The position is a boxed Integer, so it may be
 * null; callers must check before unboxing.
 */
public class PlayerState {
    /**
     * @param playbackState Representing the Playback State.
     * @param playbackPosition Current Playback position.
     * @param isTouched Meaning the State has been triggered by an action
     * e.g. pause button
     */
    public PlayerState (final PlaybackState playbackState, final Integer playbackPosition, final boolean isTouched) {
        mPlaybackPosition = playbackPosition;
        mPlaybackState = playbackState;
        mTouched = isTouched;
    }

    public Integer getPlaybackPosition () {
        return mPlaybackPosition;
    }

    public PlaybackState getPlaybackState () {
        return  mPlaybackState;
    }

    /**
     * @return true if the state has been triggered by an action, e.g. the pause button.
     */
    public boolean isTouched () {
        return mTouched;
    }

    private final Integer mPlaybackPosition;

    private final PlaybackState mPlaybackState;

    /**
     * True when the state came from a user action, false when it was reached on its own.
     */
    private final boolean mTouched;
}
