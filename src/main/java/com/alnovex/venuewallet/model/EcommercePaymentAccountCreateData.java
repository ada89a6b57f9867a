/*
 * Holds three strings, an account ID, a reference number and a brand, each behind a plain getter
 * and setter with no checks. No field is annotated, so Gson binds each one to a JSON key spelled
 * exactly like its capitalized field name.
 */
package com.alnovex.venuewallet.model;

public class EcommercePaymentAccountCreateData {
    String PaymentAccountID;
    String PaymentAccountReferenceNumber;
    String PaymentBrand;

    public String getPaymentAccountID() {
        return PaymentAccountID;
    }

    public void setPaymentAccountID(String paymentAccountID) {
        PaymentAccountID = paymentAccountID;
    }


    public String getPaymentAccountReferenceNumber() {
        return PaymentAccountReferenceNumber;
    }

    public void setPaymentAccountReferenceNumber(String paymentAccountReferenceNumber) {
        PaymentAccountReferenceNumber = paymentAccountReferenceNumber;
    }

    public String getPaymentBrand() {
        return PaymentBrand;
    }

    public void setPaymentBrand(String paymentBrand) {
        PaymentBrand = paymentBrand;
    }
}
