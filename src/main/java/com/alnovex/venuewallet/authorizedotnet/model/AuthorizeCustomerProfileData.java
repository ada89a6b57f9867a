/*
 * Serializable record of payment-profile tokens and related fields. The three token fields carry
 * Gson @SerializedName keys in snake_case and @Expose, so they map to those JSON names and stay
 * included when Gson is set to require @Expose. customerPaymentProfileId and messages have neither
 * annotation, so Gson matches them by field name and skips them under that setting.
 */
package com.alnovex.venuewallet.authorizedotnet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AuthorizeCustomerProfileData implements Serializable {

    /**
     * Each JSON key differs from its Java field name, so this annotation is what links the two
     * during parsing and output.
     */
    @SerializedName("payment_profile_token")
    @Expose
    private String paymentProfileToken;

    @SerializedName("customer_profile_token")
    @Expose
    private String customerProfileToken;

    @SerializedName("merchant_account_token")
    @Expose
    private String merchantAccountToken;


    private String customerPaymentProfileId;

    private AuthorizeMessage messages;

    public String getPaymentProfileToken() {
        return paymentProfileToken;
    }

    public void setPaymentProfileToken(String paymentProfileToken) {
        this.paymentProfileToken = paymentProfileToken;
    }

    public String getCustomerPaymentProfileId() {
        return customerPaymentProfileId;
    }

    public void setCustomerPaymentProfileId(String customerPaymentProfileId) {
        this.customerPaymentProfileId = customerPaymentProfileId;
    }

    public AuthorizeMessage getMessages() {
        return messages;
    }

    public void setMessages(AuthorizeMessage messages) {
        this.messages = messages;
    }

    public String getMerchantAccountToken() {
        return merchantAccountToken;
    }

    public void setMerchantAccountToken(String merchantAccountToken) {
        this.merchantAccountToken = merchantAccountToken;
    }

    public String getCustomerProfileToken() {
        return customerProfileToken;
    }

    public void setCustomerProfileToken(String customerProfileToken) {
        this.customerProfileToken = customerProfileToken;
    }
}
