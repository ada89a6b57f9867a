/*
 * Builds the arena story screen by putting a story id and the app id into the arguments that the
 * shared story screen reads. Both factories end in the same bundle.
 */
package com.lanmefen.grizzlies.ui.fedex.news;

import android.os.Bundle;

import com.lanmefen.grizzlies.model.venue.VenueStory;
import com.lanmefen.grizzlies.ui.share.VenueStoryDetailFragment;

/**
 * An arena news story: the venue story screen in the arena's (app 2) style, for a story id or a
 * story already loaded (which is looked up again by its id).
 */
public class FedexNewsDetailFragment extends VenueStoryDetailFragment {
    private static final int FEDEX_APP = 2;

    public static FedexNewsDetailFragment newInstance(String storyId) {
        Bundle bundle = new Bundle();
        bundle.putString("entity_id", storyId);
        bundle.putInt("app_id", FEDEX_APP);
        FedexNewsDetailFragment fragment = new FedexNewsDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static FedexNewsDetailFragment newInstance(VenueStory story) {
        // Only the id is passed on, so a null story throws NullPointerException here.
        return newInstance(story.getStoryId());
    }
}
