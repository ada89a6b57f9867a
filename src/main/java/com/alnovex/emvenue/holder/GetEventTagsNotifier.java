/*
 * Passes an EmvenueEventTags on success; failure carries no details.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmvenueEventTags;

public interface GetEventTagsNotifier {
    void onGetEventTagSuccess(EmvenueEventTags emvenueEvent);
    void onGetEventTagFailure();
}
