/*
 * Callback pair for loading offering shares: success delivers an ArrayList of responses, failure
 * delivers an error string together with an int code.
 */
package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.EcommerceOfferingSharesResponse;

import java.util.ArrayList;

public interface EcommerceOfferingSharesNotifier {


    void onOfferingSharesSuccess(ArrayList<EcommerceOfferingSharesResponse> responses);

    void onOfferingSharesFailure(String error, int code);
}
