/*
 * Carries the result of a payment call as Gson reads it. It holds a response code and message, the
 * transaction date, time and timezone as separate strings, a services id, the payment account data
 * and the card used. The class neither interprets the response code nor joins date and time, so
 * judging success from these raw strings is left outside it.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EcommercePayResponse {
    @SerializedName("ExpressResponseCode")
    @Expose
    String expressResponseCode;
    @SerializedName("ExpressResponseMessage")
    @Expose
    String expressResponseMessage;
    @SerializedName("ExpressTransactionDate")
    @Expose
    String expressTransactionDate;
    @SerializedName("ExpressTransactionTime")
    @Expose
    String expressTransactionTime;
    @SerializedName("ExpressTransactionTimezone")
    @Expose
    String expressTransactionTimezone;
    @SerializedName("ServicesID")
    @Expose
    String servicesID;
    /**
     * This nested object stays null when the response has no "PaymentAccount" key.
     */
    @SerializedName("PaymentAccount")
    @Expose
    EcommercePaymentAccountCreateData paymentAccount;
    @SerializedName("Card")
    @Expose
    EcommercePayCard card;

    public String getExpressResponseCode() {
        return expressResponseCode;
    }

    public void setExpressResponseCode(String expressResponseCode) {
        this.expressResponseCode = expressResponseCode;
    }

    public String getExpressResponseMessage() {
        return expressResponseMessage;
    }

    public void setExpressResponseMessage(String expressResponseMessage) {
        this.expressResponseMessage = expressResponseMessage;
    }

    public String getExpressTransactionDate() {
        return expressTransactionDate;
    }

    public void setExpressTransactionDate(String expressTransactionDate) {
        this.expressTransactionDate = expressTransactionDate;
    }

    public String getExpressTransactionTime() {
        return expressTransactionTime;
    }

    public void setExpressTransactionTime(String expressTransactionTime) {
        this.expressTransactionTime = expressTransactionTime;
    }

    public String getExpressTransactionTimezone() {
        return expressTransactionTimezone;
    }

    public void setExpressTransactionTimezone(String expressTransactionTimezone) {
        this.expressTransactionTimezone = expressTransactionTimezone;
    }

    public String getServicesID() {
        return servicesID;
    }

    public void setServicesID(String servicesID) {
        this.servicesID = servicesID;
    }

    public EcommercePaymentAccountCreateData getPaymentAccount() {
        return paymentAccount;
    }

    public void setPaymentAccount(EcommercePaymentAccountCreateData paymentAccount) {
        this.paymentAccount = paymentAccount;
    }

    public EcommercePayCard getCard() {
        return card;
    }

    public void setCard(EcommercePayCard card) {
        this.card = card;
    }
}
