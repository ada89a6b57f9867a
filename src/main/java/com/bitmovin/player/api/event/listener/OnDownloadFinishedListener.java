/*
 * Declares the typed listener for DownloadFinishedEvent, handled by its single onDownloadFinished
 * callback.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.DownloadFinishedEvent;

/**
 * Listener for DownloadFinishedEvent.
 */
public interface OnDownloadFinishedListener extends EventListener<DownloadFinishedEvent> {
    void onDownloadFinished(DownloadFinishedEvent event);
}
