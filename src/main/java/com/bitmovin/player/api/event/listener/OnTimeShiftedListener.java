/*
 * Declares the typed listener for TimeShiftedEvent, handled by its single onTimeShifted callback.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.TimeShiftedEvent;

/**
 * Listener for TimeShiftedEvent.
 */
public interface OnTimeShiftedListener extends EventListener<TimeShiftedEvent> {
    void onTimeShifted(TimeShiftedEvent event);
}
