/*
 * Request for one podcast's fixed RSS feed, parsed into an RssItem, which
 * GrindCityPodcastListRequest zips with five other feeds.
 */
package com.lanmefen.grizzlies.network.podcast;

import com.lanmefen.grizzlies.model.rss.RssItem;
import com.lanmefen.grizzlies.network.BaseNetworkRequest;

public class GrindCityInfieldFlyPodcastRequest extends BaseNetworkRequest {
    @Override
    public Class getDataClass() {
        return RssItem.class;
    }

    @Override
    public String getURL() {
        return "https://feeds.soundcloud.com/users/soundcloud:users:999657652/sounds.rss";
    }
}
