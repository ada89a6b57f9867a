/*
 * Declares the typed listener for SubtitleAddedEvent, handled by its single onSubtitleAdded
 * callback.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.SubtitleAddedEvent;

/**
 * Listener for SubtitleAddedEvent.
 */
public interface OnSubtitleAddedListener extends EventListener<SubtitleAddedEvent> {
    void onSubtitleAdded(SubtitleAddedEvent event);
}
