/*
 * Passes an EmvenueEvents on success; failure takes no arguments.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmvenueEvents;

public interface GettingHereNotifier {
    void onGettingHereSuccess(EmvenueEvents emvenueEvent);

    void onGettingHereFailure();
}
