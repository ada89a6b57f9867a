/*
 * Callbacks for loading a benefits card list: success delivers an ArrayList of BenefitCardData,
 * and failure either carries nothing or, for a token refresh failure, an error string.
 */
package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.BenefitCardData;

import java.util.ArrayList;

public interface EcommerceBenefitsCardListNotifier {


    void onRefreshTokenFailure(String error);

    void onEcommerceBenefitsListSuccess(ArrayList<BenefitCardData> benefitCardData);

    void onEcommerceBenefitsListFailure();
}
