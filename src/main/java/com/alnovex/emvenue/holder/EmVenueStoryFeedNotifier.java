/*
 * Success receives a list of EmvenueStoryDetailsbyId entries; failure takes no arguments at all.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmvenueStoryDetailsbyId;

import java.util.ArrayList;

public interface EmVenueStoryFeedNotifier {
    void onStoryFeedSuccess(ArrayList<EmvenueStoryDetailsbyId> emvenueEvent);

    void onStoryFeedFailure();
}
