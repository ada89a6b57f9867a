/*
 * Cart item removal callback that returns the updated cart response on success and nothing on
 * failure.
 */
package com.alnovex.emvenue.mobileordering.notifier;

import com.alnovex.emvenue.mobileordering.model.OrderCartResponse;

public interface OrderRemoveCartItemNotifier {
    void onRemoveSuccess(OrderCartResponse orderCartResponse);

    void onRemoveFailure();
}
