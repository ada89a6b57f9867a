/*
 * Passes an EmvenueEventList on success; failure carries nothing, like GetEventsListNotifier.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmvenueEventList;

public interface GetEventlistBasedOnCategoriesNotifier {
    void onEventlistBasedOnCategoriesSuccess(EmvenueEventList emvenueEvent);
    void onEventlistBasedOnCategoriesFailure();
}
