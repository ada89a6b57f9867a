/*
 * Callbacks for a product purchase: success passes the order id, and failure is overloaded, taking
 * either no argument or an EcomReviewError.
 */
package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.EcomReviewError;

public interface EcommerceSVProductPurchaseNotifier {


    void onEcommerceSVProductPurchaseSuccess(String orderId);

    void onEcommerceSVProductPurchaseFailure();

    void onEcommerceSVProductPurchaseFailure(EcomReviewError error);
}
