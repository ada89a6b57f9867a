/*
 * Carries card details from an order operation: operator, digital PAN, expiry month and year, last
 * four digits and BIN. Each field is a String filled by Gson, and the snake_case keys map through
 * @SerializedName. No field has @Expose, so a Gson instance that requires @Expose would skip all
 * of them.
 */
package com.alnovex.venuewallet.mobileordering.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderOperationResult implements Serializable{

    /**
     * Not annotated, so it maps to the JSON key "operator".
     */
    private String operator;
    @SerializedName("digital_pan")
    private String digitalPan;
    /**
     * Month and year are stored as separate strings; nothing here checks their range or format.
     */
    @SerializedName("expiry_month")
    private String expiryMonth;
    @SerializedName("expiry_year")
    private String expiryYear;
    /**
     * A String, so any leading zeros in the digits are kept.
     */
    @SerializedName("last_4")
    private String last4;
    @SerializedName("bin_number")
    private String binNumber;

    public String getDigitalPan() {
        return digitalPan;
    }

    public void setDigitalPan(String digitalPan) {
        this.digitalPan = digitalPan;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public void setExpiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public void setExpiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getLast4() {
        return last4;
    }

    public void setLast4(String last4) {
        this.last4 = last4;
    }

    public String getBinNumber() {
        return binNumber;
    }

    public void setBinNumber(String binNumber) {
        this.binNumber = binNumber;
    }
}
