package com.alnovex.emvenue.mobileordering.notifier;

/**
 * My-orders callback: raw response string on success, with access token failure reported apart
 * from general failure.
 */
public interface OrderMyOrdersNotifier {
    void onMyOrdersSuccess(String response);

    void onMyOrdersFailure();

    void onAccessTokenFailure();

}
