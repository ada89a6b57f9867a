/*
 * Location details callback; it uses the same method names as the location data callback but takes
 * a details object.
 */
package com.alnovex.emvenue.mobileordering.notifier;

import com.alnovex.emvenue.mobileordering.model.MobileOrderingLocationDetails;

public interface OrderingLocationDetailsNotifier {
    void onLocationDataSuccess(MobileOrderingLocationDetails mOrderingLocationDetails);
    void onLocationDataFailure();
}
