/*
 * Success and failure callbacks for the mobile ordering menu flow, neither carrying data.
 */
package com.alnovex.emvenue.mobileordering.notifier;

public interface OrderMobileOrderingMenuNotifier {
    void orderMobileOrderingMenuSuccess();
    void orderMobileOrderingMenuFailure();
}
