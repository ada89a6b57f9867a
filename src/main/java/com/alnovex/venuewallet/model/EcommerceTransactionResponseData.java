/*
 * Outer wrapper of the transaction setup reply; its single field TransactionSetupResponse leads
 * down to the EcommerceTransactionResponse body.
 */
package com.alnovex.venuewallet.model;

public class EcommerceTransactionResponseData {


    EcommerceTransactionSetupResponse TransactionSetupResponse;

    public EcommerceTransactionSetupResponse getTransactionSetupResponse() {
        return TransactionSetupResponse;
    }

    public void setTransactionSetupResponse(EcommerceTransactionSetupResponse transactionSetupResponse) {
        TransactionSetupResponse = transactionSetupResponse;
    }

}
