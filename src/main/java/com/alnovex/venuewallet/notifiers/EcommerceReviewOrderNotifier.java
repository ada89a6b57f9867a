/*
 * Callbacks for reviewing an order: success passes the order id, while failures come either bare
 * or, for offerings, with an EcomReviewError.
 */
package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.EcomReviewError;

public interface EcommerceReviewOrderNotifier {


    void onEcommerceReviewOrderSuccess(String orderId);

    void onEcommerceReviewOrderFailure();

    void onEcommerceReviewOrderOfferingsFailure(EcomReviewError error);
}
