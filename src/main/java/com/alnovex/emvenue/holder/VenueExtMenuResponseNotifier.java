/*
 * Passes an EmVenueMenuList on success; failure takes no arguments.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmVenueMenuList;

public interface VenueExtMenuResponseNotifier {
    void onResponseSuccess(EmVenueMenuList venueMenuList);

    void onResponseFailure();
}
