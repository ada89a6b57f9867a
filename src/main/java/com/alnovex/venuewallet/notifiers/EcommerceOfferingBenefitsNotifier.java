/*
 * Callback pair for an offering benefits request: success delivers an EcomTransferValueResponse,
 * failure delivers a message string.
 */
package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.EcomTransferValueResponse;

public interface EcommerceOfferingBenefitsNotifier {


    void onOfferingBenefitsSuccess(EcomTransferValueResponse response);

    void onOfferingBenefitsFailure(String message);
}
