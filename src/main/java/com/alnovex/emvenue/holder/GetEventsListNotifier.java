/*
 * Passes an EmvenueEventList on success; failure takes no arguments.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmvenueEventList;

public interface GetEventsListNotifier {
    void onEventsListSuccess(EmvenueEventList emvenueEvent);

    void onEventsListFailure();
}
