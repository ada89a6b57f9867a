/*
 * Declares the typed listener for SeekEvent, handled by onSeek.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.SeekEvent;

/**
 * Listener for SeekEvent.
 */
public interface OnSeekListener extends EventListener<SeekEvent> {
    void onSeek(SeekEvent event);
}
