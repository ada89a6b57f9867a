/*
 * Describes a saved card: id, expiry month and year, last4, zip, operator and operatorName,
 * holder's first and last name and an image string. All values are strings in plain fields with
 * getters and setters, and none is checked or formatted here.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class PWAWalletCardsData implements Serializable {
    private String id;
    /**
     * Month and year are separate strings, so an expiry such as 04/27 has to be assembled by the
     * caller from expMonth "04" and expYear "27".
     */
    private String expMonth;
    private String expYear;
    /**
     * Kept as text, not int, so a value like 0042 keeps its leading zeros.
     */
    private String last4;
    private String zip;
    private String operator;
    private String operatorName;
    private String firstName;
    private String lastName;
    private String cardImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getLast4() {
        return last4;
    }

    public void setLast4(String last4) {
        this.last4 = last4;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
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

    public String getCardImage() {
        return cardImage;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }
}
