/*
 * Declares the typed listener for AudioRemovedEvent, handled by its single onAudioRemoved
 * callback.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.AudioRemovedEvent;

/**
 * Listener for AudioRemovedEvent.
 */
public interface OnAudioRemovedListener extends EventListener<AudioRemovedEvent> {
    void onAudioRemoved(AudioRemovedEvent event);
}
