/*
 * Callback pair for an open order: a list of payment success objects on success, nothing on
 * failure.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmVenuePaymentSuccessObject;

import java.util.ArrayList;

public interface EcommerceOpenOrderNotifier {
    void onOpenOrderSuccess(ArrayList<EmVenuePaymentSuccessObject> cardDataArrayList);

    void onOpenOrderFailure();
}
