/*
 * onSuccess receives an EmvenueEvents model; onFailure takes no arguments.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmvenueEvents;

public interface GetEventByQueryNotifier {
    void onSuccess(EmvenueEvents model);
    void onFailure();
}
