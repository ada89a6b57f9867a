/*
 * Wraps a feed's channel and gives callers its episodes without making them check for nulls.
 */
package com.lanmefen.grizzlies.model.rss;

import java.util.ArrayList;
import java.util.List;

/**
 * A podcast feed: its channel and the channel's episodes.
 */
public class RssItem {
    private Chanel channel;

    public RssItem() {
    }

    public Chanel getChannel() {
        return channel;
    }

    public void setChannel(Chanel channel) {
        this.channel = channel;
    }

    /** The channel's episodes; empty when the feed has none. */
    public List<PodcastItem> getPodcastItems() {
        // With no channel or no item list, each call returns a new empty list, so items added to
        // that list are not stored in the channel.
        return channel != null && channel.getItem() != null ? channel.getItem() : new ArrayList<>();
    }

}
