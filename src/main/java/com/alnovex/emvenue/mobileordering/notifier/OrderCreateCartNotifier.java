/*
 * Cart creation callback: the created cart response on success, no details on failure.
 */
package com.alnovex.emvenue.mobileordering.notifier;

import com.alnovex.emvenue.mobileordering.model.OrderCartResponse;

public interface OrderCreateCartNotifier {
    void onCreateCartSuccess(OrderCartResponse mOrderCartResponse);

    void onCreateCartFailure();
}
