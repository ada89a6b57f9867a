/*
 * Serializable bean for one phone number: a type, the number, a formatted form, a country code and
 * an extension. Each is a plain string with a getter and setter and no checks.
 */
package com.alnovex.venuewallet.model.paciolan;

import java.io.Serializable;

public class CheckoutPhoneNumber implements Serializable {
    private String type;
    private String number;
    /**
     * Nothing links this to number: setting either one leaves the other as it was, so the two can
     * disagree.
     */
    private String formattedNumber;
    private String countryCode;
    private String extension;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getFormattedNumber() {
        return formattedNumber;
    }

    public void setFormattedNumber(String formattedNumber) {
        this.formattedNumber = formattedNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
