/*
 * Callback pair reporting only whether an order status update succeeded or failed, with no data.
 */
package com.alnovex.venuewallet.notifiers;

public interface EcommerceUpdateOrderStatusNotifier {

    void onEcommerceUpdateOrderStatusSuccess();

    void onEcommerceUpdateOrderStatusFailure();


}
