/*
 * Location data callback that hands over the parsed location data on success and nothing on
 * failure.
 */
package com.alnovex.emvenue.mobileordering.notifier;

import com.alnovex.emvenue.mobileordering.model.MobileOrderingLocationData;

public interface OrderingLocationDataNotifier {
    void onLocationDataSuccess(MobileOrderingLocationData mOrderingLocationData);
    void onLocationDataFailure();
}
