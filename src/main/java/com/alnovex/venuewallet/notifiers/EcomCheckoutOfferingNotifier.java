/*
 * Callback pair telling the caller whether an offering checkout succeeded or failed, carrying no
 * details.
 */
package com.alnovex.venuewallet.notifiers;

public interface EcomCheckoutOfferingNotifier {


    void onCheckoutOfferingSuccess();

    void onCheckoutOfferingFailure();
}
