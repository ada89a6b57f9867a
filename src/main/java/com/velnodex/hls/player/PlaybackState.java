/*
 * Player states reported to the session, including buffering edges and playhead ticks.
 */
package com.velnodex.hls.player;

/**
 * States the player reports to the session.
 */
public enum PlaybackState {
    INITIALISING,
    PLAYING,
    PAUSED,
    STOPPED,
    BUFFERING_START,
    BUFFERING_END,
    PLAYHEAD_UPDATE
}
