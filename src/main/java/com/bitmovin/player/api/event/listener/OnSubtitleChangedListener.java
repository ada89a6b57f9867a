/*
 * Declares the typed listener for SubtitleChangedEvent, handled by its single onSubtitleChanged
 * callback method.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.SubtitleChangedEvent;

/**
 * Listener for SubtitleChangedEvent.
 */
public interface OnSubtitleChangedListener extends EventListener<SubtitleChangedEvent> {
    void onSubtitleChanged(SubtitleChangedEvent event);
}
