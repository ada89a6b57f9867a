/*
 * Callback for fetching an existing cart: the cart response on success, nothing on failure.
 */
package com.alnovex.emvenue.mobileordering.notifier;

import com.alnovex.emvenue.mobileordering.model.OrderCartResponse;

public interface OrderGetCartNotifier {
    void onGetCartSuccess(OrderCartResponse mOrderGetCartResponse);

    void onGetCartFailure();
}
