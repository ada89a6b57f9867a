/*
 * Decides whether a cast player state update differs from the current one: a missing new state, or
 * a change in current time or duration, counts as changed, and other fields are ignored.
 */
package com.bitmovin.player.castsync;

import com.bitmovin.player.cast.PlayerState;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PlayerStates {
    private static final Logger LOG = LoggerFactory.getLogger(com.bitmovin.player.services.time.CastPlaybackTracker.class);

    public static final boolean isChanged(PlayerState currentState, PlayerState newState) {
        return isChangedInternal(currentState, newState);
    }

    private static final boolean isChangedInternal(PlayerState currentState, PlayerState newState) {
        return (newState == null
                || newState.getCurrentTime() != currentState.getCurrentTime()
                || newState.getDuration() != currentState.getDuration());
    }
}
