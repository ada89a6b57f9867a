/*
 * Callback pair for loading offering history: success delivers an ArrayList of
 * EcomTransferHistoryResponse records, failure delivers a message string.
 */
package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.EcomTransferHistoryResponse;

import java.util.ArrayList;

public interface EcommerceOfferingHistoryNotifier {


    void onOfferingHistorySuccess(ArrayList<EcomTransferHistoryResponse> ecomTransferHistoryResponses);

    void onOfferingHistoryFailure(String message);
}
