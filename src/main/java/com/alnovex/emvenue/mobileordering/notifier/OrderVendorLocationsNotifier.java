/*
 * Vendor location callback that delivers one location object on success and nothing on failure.
 */
package com.alnovex.emvenue.mobileordering.notifier;

import com.alnovex.emvenue.mobileordering.model.OrderVendorLocation;

public interface OrderVendorLocationsNotifier {
    void onOrderVendorLocationSuccess(OrderVendorLocation mLocation);
    void onOrderVendorLocationFailure();
}
