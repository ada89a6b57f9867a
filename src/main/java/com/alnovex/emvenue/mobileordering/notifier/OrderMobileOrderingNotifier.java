package com.alnovex.emvenue.mobileordering.notifier;

/**
 * Success and failure callbacks for the mobile ordering flow, neither carrying any data.
 */
public interface OrderMobileOrderingNotifier {
    void orderMobileOrderingSuccess();
    void orderMobileOrderingFailure();
}
