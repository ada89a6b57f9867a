/*
 * Callback pair for tipping an order: success returns the tipped order id, failure a message
 * string.
 */
package com.alnovex.venuewallet.notifiers;

public interface EcommerceTipOrderNotifier {

    void onEcommerceTipOrderSuccess(String tipedOrderID);

    void onEcommerceTipOrderFailure(String message);
}
