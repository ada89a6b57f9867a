/*
 * Delivers an EmVenueVenues result on success; failure carries nothing.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmVenueVenues;

public interface GetEmvenueVenueNotifier {
    void onEmvenueVenueSuccess(EmVenueVenues emvenueVenues);
    void onEmvenueVenueFailure();
}
