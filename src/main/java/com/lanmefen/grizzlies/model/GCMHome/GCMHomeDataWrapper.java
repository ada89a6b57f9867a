/*
 * Keeps the five lists in final fields set once by the constructor, so a loaded set of feeds
 * travels as one value. The getters hand back the same list objects, not copies, so a change made
 * through one getter is seen by every holder.
 */
package com.lanmefen.grizzlies.model.GCMHome;

import com.lanmefen.grizzlies.model.gcm_wordpress.article.GCMWordpressArticleItem;
import com.lanmefen.grizzlies.model.livestream.LivestreamEvent;
import com.lanmefen.grizzlies.model.media.Social;
import com.lanmefen.grizzlies.model.rss.PodcastItem;
import com.lanmefen.grizzlies.model.youtube.YoutubeItem;

import java.util.List;

/**
 * The five feeds of the second team's home screen, loaded together.
 */
public class GCMHomeDataWrapper {
    private final List<LivestreamEvent> events;
    private final List<Social> socials;
    private final List<PodcastItem> podcasts;
    private final List<GCMWordpressArticleItem> news;
    private final List<YoutubeItem> videos;

    /**
     * No list is checked or copied: each feed is stored exactly as the caller passes it, null
     * included, so readers must check each list.
     */
    public GCMHomeDataWrapper(List<LivestreamEvent> events, List<Social> socials, List<PodcastItem> podcasts,
                              List<GCMWordpressArticleItem> news, List<YoutubeItem> videos) {
        this.events = events;
        this.socials = socials;
        this.podcasts = podcasts;
        this.news = news;
        this.videos = videos;
    }

    public List<LivestreamEvent> getEvents() {
        return events;
    }

    public List<Social> getSocials() {
        return socials;
    }

    public List<PodcastItem> getPodcasts() {
        return podcasts;
    }

    public List<GCMWordpressArticleItem> getNews() {
        return news;
    }

    public List<YoutubeItem> getVideos() {
        return videos;
    }
}
