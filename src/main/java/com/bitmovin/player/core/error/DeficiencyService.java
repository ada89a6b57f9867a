/*
 * Defines how player errors, which stop playback, and deficiencies, which do not, are reported.
 * The two-argument reportError takes its message from the cause, and isActive is simply the
 * started state.
 */
package com.bitmovin.player.core.error;

import com.bitmovin.player.api.event.data.ErrorEvent;
import com.bitmovin.player.core.Playback;

/**
 * Reports errors to the application as ErrorEvents; deficiencies that do not stop playback are
 * only logged.
 */
public interface DeficiencyService extends Playback {

    void report(ErrorEvent errorEvent);

    void reportError(int code, Throwable cause, String message);

    void onError(int code, String detail);

    void onDeficiency(int code, String detail);

    default void reportError(int code, Throwable cause) {
        // A null cause gives a null message instead of a failure.
        reportError(code, cause, cause == null ? null : cause.getMessage());
    }

    default boolean isActive() {
        return isStarted();
    }
}
