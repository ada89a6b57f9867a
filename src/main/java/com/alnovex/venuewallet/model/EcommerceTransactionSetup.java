/*
 * Holds the TransactionSetupID and ValidationCode given for a transaction setup. Both are strings
 * bound by their capitalized field names.
 */
package com.alnovex.venuewallet.model;

public class EcommerceTransactionSetup {

    String TransactionSetupID;
    String ValidationCode;

    public String getTransactionSetupID() {
        return TransactionSetupID;
    }

    public void setTransactionSetupID(String transactionSetupID) {
        this.TransactionSetupID = transactionSetupID;
    }

    public String getValidationCode() {
        return ValidationCode;
    }

    public void setValidationCode(String validationCode) {
        this.ValidationCode = validationCode;
    }
}
