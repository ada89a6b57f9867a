/*
 * Passes one EmvenueStoryDetailsbyId on success; failure takes no arguments.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmvenueStoryDetailsbyId;

public interface EmVenueStoryDetailsNotifier {
    void onStoryDetailsSuccess(EmvenueStoryDetailsbyId emvenueEvent);

    void onStoryDetailsFailure();
}
