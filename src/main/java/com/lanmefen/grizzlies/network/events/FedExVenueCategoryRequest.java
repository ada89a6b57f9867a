/*
 * Points the base request at a fixed categories endpoint that takes no parameters, and has the
 * answer parsed into the VenueEventCategory.VenueEventCategoryList wrapper.
 */
package com.lanmefen.grizzlies.network.events;

import com.lanmefen.grizzlies.model.venue.VenueEventCategory;
import com.lanmefen.grizzlies.network.BaseNetworkRequest;
import com.lanmefen.grizzlies.network.EndPoints;

/**
 * The event categories of the app's venues (calendar filter).
 */
public class FedExVenueCategoryRequest extends BaseNetworkRequest {

    @Override
    public String getURL() {
        return EndPoints.VENUE_FEDEX_CATEGORIES_EVENT_API;
    }

    @Override
    public Class getDataClass() {
        return VenueEventCategory.VenueEventCategoryList.class;
    }
}
