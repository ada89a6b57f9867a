/*
 * Carries the source item that was loaded. The getter returns the same object that was passed to
 * the constructor.
 */
package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.media.SourceItem;

/**
 * The event object sent when a source was loaded.
 */
public class SourceLoadedEvent extends BitmovinPlayerEvent {
    private SourceItem sourceItem;

    public SourceLoadedEvent(SourceItem sourceItem) {
        this.sourceItem = sourceItem;
    }

    public SourceItem getSourceItem() {
        return sourceItem;
    }
}
