/*
 * Swipe order payment callback: success passes an ecommerce result object, failure passes nothing.
 */
package com.alnovex.venuewallet.notifiers.ordering;

import com.alnovex.venuewallet.model.EcommercePaymentSuccessObject;

public interface OrderPaymentNotifier {

    void orderSwipePaymentSuccess(EcommercePaymentSuccessObject ecommercePaymentSuccessObject);

    void orderSwipePaymentFailure();
}
