/*
 * Passes an EmvenueEventTagIds on success; the failure method has no parameters.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmvenueEventTagIds;

public interface GetEventTagIdNotifier {
    void onGetEventTagIdNotifierSuccess(EmvenueEventTagIds emvenueEvent);

    void onGetEventTagIdNotifierFailure();
}
