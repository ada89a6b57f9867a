/*
 * Carries one TransactionSetupID string, which Gson's default naming binds to a JSON key of that
 * exact capitalized name.
 */
package com.alnovex.venuewallet.model;

public class EcommercePaymentAccount {
    String TransactionSetupID;

    public String getTransactionSetupID() {
        return TransactionSetupID;
    }

    public void setTransactionSetupID(String transactionSetupID) {
        TransactionSetupID = transactionSetupID;
    }
}
