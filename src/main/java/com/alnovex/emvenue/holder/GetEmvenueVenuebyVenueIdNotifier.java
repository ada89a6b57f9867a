/*
 * Same shape as GetEmvenueVenueNotifier: an EmVenueVenues on success, nothing on failure.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmVenueVenues;

public interface GetEmvenueVenuebyVenueIdNotifier {
    void OnGetEmvenueVenuebyVenueIdSuccess(EmVenueVenues emvenueVenues);
    void OnGetEmvenueVenuebyVenueIdFailure();
}
