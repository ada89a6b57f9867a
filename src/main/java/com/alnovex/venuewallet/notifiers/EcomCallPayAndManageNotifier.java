/*
 * Callback pair signalling only success or failure of a pay-and-manage call, passing no data.
 */
package com.alnovex.venuewallet.notifiers;

public interface EcomCallPayAndManageNotifier {


    void callPayAndManageSuccess();

    void callPayAndManageFailure();
}
