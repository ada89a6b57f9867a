/*
 * Holds a delivery emailAddress, an iD and a method string; method is declared after the other
 * members but works the same, and all three are null until set.
 */
package com.alnovex.venuewallet.model.paciolan;

import java.io.Serializable;

public class CheckoutDelivery implements Serializable {
    private String emailAddress;
    private String iD;

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getID() {
        return iD;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

    private String method;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
