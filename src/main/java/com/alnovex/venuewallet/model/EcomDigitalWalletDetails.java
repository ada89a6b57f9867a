/*
 * Holds card details for a digital wallet entry: an int type, the expiry month and year, a bin
 * number, a token, the last four digits and the card operator. The expiry parts are separate
 * Strings, so callers must validate them or combine them into a date.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcomDigitalWalletDetails implements Serializable {
    /**
     * type is a primitive int, so it reads 0, not null, when the source never sets it.
     */
    private int type;
    private String creditCardExpiryMonth;
    private String creditCardExpiryYear;
    private String binNumber;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreditCardExpiryMonth() {
        return creditCardExpiryMonth;
    }

    public void setCreditCardExpiryMonth(String creditCardExpiryMonth) {
        this.creditCardExpiryMonth = creditCardExpiryMonth;
    }

    public String getCreditCardExpiryYear() {
        return creditCardExpiryYear;
    }

    public void setCreditCardExpiryYear(String creditCardExpiryYear) {
        this.creditCardExpiryYear = creditCardExpiryYear;
    }

    public String getBinNumber() {
        return binNumber;
    }

    public void setBinNumber(String binNumber) {
        this.binNumber = binNumber;
    }
    /**
     * token and lastFour are declared partway through the class but behave like the other fields
     * and are null until set.
     */
    private String token;
    private String lastFour;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLastFour() {
        return lastFour;
    }

    public void setLastFour(String lastFour) {
        this.lastFour = lastFour;
    }
    private String creditCardOperator;

    public String getCreditCardOperator() {
        return creditCardOperator;
    }

    public void setCreditCardOperator(String creditCardOperator) {
        this.creditCardOperator = creditCardOperator;
    }
}
