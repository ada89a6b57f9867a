/*
 * Declares the typed listener for TimeChangedEvent, handled by its single onTimeChanged callback.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.TimeChangedEvent;

/**
 * Listener for TimeChangedEvent.
 */
public interface OnTimeChangedListener extends EventListener<TimeChangedEvent> {
    void onTimeChanged(TimeChangedEvent event);
}
