/*
 * Holds a transaction setup id in the capitalized field TransactionSetupID and is nested as
 * Transaction inside EcommerceTransactionResponse.
 */
package com.alnovex.venuewallet.model;

public class EcommerceTransaction {

    String TransactionSetupID;

    public String getTransactionSetupID() {
        return TransactionSetupID;
    }

    public void setTransactionSetupID(String transactionSetupID) {
        this.TransactionSetupID = transactionSetupID;
    }
}
