/*
 * Whole-cart removal callback carrying the raw response string on success, nothing on failure.
 */
package com.alnovex.emvenue.mobileordering.notifier;

public interface OrderRemoveCartNotifier {
    void onRemoveCartSuccess(String response);

    void onRemoveCartFailure();
}
