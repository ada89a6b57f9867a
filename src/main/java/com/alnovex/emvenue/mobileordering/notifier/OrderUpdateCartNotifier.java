/*
 * Cart update callback: the updated cart response on success, no details on failure.
 */
package com.alnovex.emvenue.mobileordering.notifier;

import com.alnovex.emvenue.mobileordering.model.OrderCartResponse;

public interface OrderUpdateCartNotifier {
    void onUpdateSuccess(OrderCartResponse OrderCartResponse);

    void onUpdateFailure();
}
