/*
 * Middle layer of the response chain, holding the EcommerceTransactionResponse under the field
 * name Response.
 */
package com.alnovex.venuewallet.model;

public class EcommerceTransactionSetupResponse {

    EcommerceTransactionResponse Response;

    public EcommerceTransactionResponse getResponse() {
        return Response;
    }

    public void setResponse(EcommerceTransactionResponse response) {
        Response = response;
    }
}
