/*
 * Gson model for a card payment. Each field has an explicit @SerializedName, so the JSON uses
 * snake_case keys such as card_number and exp_month whatever the Java field is called. The getters
 * and setters only store and return values; nothing is validated or formatted.
 */
package com.alnovex.venuewallet.model.paciolan;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One payment of a ticket cart checkout: the amount and the card it is charged to.
 */
public class eMVPaciolanPayment implements Serializable {

    /**
     * A float keeps only about seven significant digits. 123456.78 is held as 123456.78125, so
     * large amounts are not exact to the cent.
     */
    @SerializedName("amount")
    private float amount;

    /**
     * By default Gson leaves null fields out of its output, so a card number that was never set
     * produces no card_number key at all.
     */
    @SerializedName("card_number")
    private String cardNumber;

    /**
     * Month and year are strings, so leading zeros such as "07" are sent exactly as they were set.
     */
    @SerializedName("exp_month")
    private String expMonth;

    @SerializedName("exp_year")
    private String expYear;

    @SerializedName("cvv")
    private String cvv;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("postal_code")
    private String postalCode;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getExpMonth() {
        return expMonth;
    }

    public void setExpMonth(String expMonth) {
        this.expMonth = expMonth;
    }

    public String getExpYear() {
        return expYear;
    }

    public void setExpYear(String expYear) {
        this.expYear = expYear;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
