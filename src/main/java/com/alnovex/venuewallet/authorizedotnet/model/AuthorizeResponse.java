/*
 * Serializable wrapper holding one AuthorizeCustomerProfileData in the field
 * createCustomerPaymentProfileResponse, null until set; it carries no serialization annotations.
 */
package com.alnovex.venuewallet.authorizedotnet.model;

import java.io.Serializable;

public class AuthorizeResponse implements Serializable {

    private AuthorizeCustomerProfileData createCustomerPaymentProfileResponse;

    public AuthorizeCustomerProfileData getCreateCustomerPaymentProfileResponse() {
        return createCustomerPaymentProfileResponse;
    }

    public void setCreateCustomerPaymentProfileResponse(AuthorizeCustomerProfileData createCustomerPaymentProfileResponse) {
        this.createCustomerPaymentProfileResponse = createCustomerPaymentProfileResponse;
    }
}
