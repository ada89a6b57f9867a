/*
 * Declares the typed listener for TimeShiftEvent, handled by its onTimeShift callback.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.TimeShiftEvent;

/**
 * Listener for TimeShiftEvent.
 */
public interface OnTimeShiftListener extends EventListener<TimeShiftEvent> {
    void onTimeShift(TimeShiftEvent event);
}
