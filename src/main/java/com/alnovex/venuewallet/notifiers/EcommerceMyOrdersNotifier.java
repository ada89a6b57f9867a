/*
 * Callbacks for loading orders: success delivers the orders as one raw string, with separate
 * no-data callbacks for access-token and load failures.
 */
package com.alnovex.venuewallet.notifiers;

public interface EcommerceMyOrdersNotifier {


    void onAccessTokenFailure();

    void onMyOrdersFailure();

    void onMyOrdersSuccess(String orderString);
}
