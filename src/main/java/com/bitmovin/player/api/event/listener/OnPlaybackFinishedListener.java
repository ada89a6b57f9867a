/*
 * Declares the typed listener for PlaybackFinishedEvent, handled by its single onPlaybackFinished
 * callback.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.PlaybackFinishedEvent;

/**
 * Listener for PlaybackFinishedEvent.
 */
public interface OnPlaybackFinishedListener extends EventListener<PlaybackFinishedEvent> {
    void onPlaybackFinished(PlaybackFinishedEvent event);
}
