/*
 * Requests one venue story by appending its id to the story-detail endpoint and parsing the body
 * as a single story.
 */
package com.lanmefen.grizzlies.network.stories;

import com.lanmefen.grizzlies.model.venue.VenueStory;
import com.lanmefen.grizzlies.network.BaseNetworkRequest;
import com.lanmefen.grizzlies.network.EndPoints;

/**
 * One venue story by its id.
 */
public class VenueStoryDetailRequest extends BaseNetworkRequest {

    private final String storyId;

    public VenueStoryDetailRequest(String storyId) {
        this.storyId = storyId;
    }

    @Override
    public String getURL() {
        // The id is concatenated as given, so the endpoint must end where the id belongs; a null
        // id would append the text null.
        return EndPoints.VENUE_STORY_DETAIL_API + storyId;
    }

    @Override
    public Class getDataClass() {
        return VenueStory.class;
    }
}
