/*
 * Requests the arena's home-screen news stories from a fixed endpoint and parses them as a list of
 * venue stories; it takes no parameters.
 */
package com.lanmefen.grizzlies.network.stories;

import com.lanmefen.grizzlies.model.venue.VenueStory;
import com.lanmefen.grizzlies.network.BaseNetworkRequest;
import com.lanmefen.grizzlies.network.EndPoints;

/**
 * The arena's news stories for its home screen.
 */
public class VenueHomeStoriesRequest extends BaseNetworkRequest {

    @Override
    public String getURL() {
        return EndPoints.VENUE_FEDEX_HOME_STORIES_API;
    }

    @Override
    public Class getDataClass() {
        return VenueStory.List.class;
    }
}
