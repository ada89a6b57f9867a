/*
 * Fetches home feed stories parsed as VenueStory.List, with the constructor's count completing the
 * query.
 */
package com.lanmefen.grizzlies.network;

import com.lanmefen.grizzlies.model.venue.VenueStory;

public class HomeStoriesRequest extends BaseNetworkRequest {

    private int count;

    public HomeStoriesRequest(int count) {
        this.count = count;
    }

    @Override
    public String getURL() {
        // A count of 7 yields ...published_age=7.
        return EndPoints.HOME_STORIES_URL + count;
    }

    @Override
    public Class getDataClass() {
        return VenueStory.List.class;
    }
}
