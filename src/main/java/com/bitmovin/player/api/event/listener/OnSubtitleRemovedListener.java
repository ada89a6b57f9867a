/*
 * Declares the typed listener for SubtitleRemovedEvent, handled by its single onSubtitleRemoved
 * callback method.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.SubtitleRemovedEvent;

/**
 * Listener for SubtitleRemovedEvent.
 */
public interface OnSubtitleRemovedListener extends EventListener<SubtitleRemovedEvent> {
    void onSubtitleRemoved(SubtitleRemovedEvent event);
}
