/*
 * Callbacks for paying an order: success delivers an EcommercePaymentSuccessObject, and two
 * distinct failure methods, onEcommerceOrderPayFailure and onEcommercePayFailure, each carry a
 * message string.
 */
package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.EcommercePaymentSuccessObject;

public interface EcommerceOrderPayNotifier {

    void onEcommerceOrderPaySuccess(EcommercePaymentSuccessObject ecommercePaymentSuccessObject);

    void onEcommerceOrderPayFailure(String message);

    void onEcommercePayFailure(String message);
}
