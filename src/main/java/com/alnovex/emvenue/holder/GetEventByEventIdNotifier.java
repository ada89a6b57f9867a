/*
 * Passes one EmvenueEvents on success; failure takes no arguments.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmvenueEvents;

public interface GetEventByEventIdNotifier {
    void onEventByEventIdSuccess(EmvenueEvents emvenueEvent);

    void onEventByEventIdFailure();
}
