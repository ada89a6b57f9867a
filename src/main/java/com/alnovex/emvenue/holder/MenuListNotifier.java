/*
 * Passes an EmVenueMenuResponse on success; failure carries nothing.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmVenueMenuResponse;

public interface MenuListNotifier {
    void onMenuListSuccess(EmVenueMenuResponse emVenueMenuResponse);

    void onMenuListFailure();
}
