/*
 * Describes a single-story request: the story id from the constructor is added to a venue story
 * URL, and the response is parsed into one VenueStory.
 */
package com.lanmefen.grizzlies.network;

import com.lanmefen.grizzlies.model.venue.VenueStory;

public class StoryDetailsRequest extends BaseNetworkRequest {

    private String storyId;

    public StoryDetailsRequest(String storyId) {
        this.storyId = storyId;
    }

    @Override
    public String getURL() {
        // The id is added as the last path segment as given. A null id would produce the literal
        // text "null".
        return "https://platform.example/VenueFwk/story/YOUR_VENUE_ID/" + storyId;
    }

    @Override
    public Class getDataClass() {
        return VenueStory.class;
    }
}
