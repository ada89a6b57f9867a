/*
 * Serializable bean of three independent string fields, each null until its setter runs; no setter
 * checks or changes the value it stores.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.io.Serializable;

public class EmvenueTpDelivery implements Serializable {

    /**
     * Free text; nothing here limits it to a fixed set of values.
     */
    private String method;
    private String emailAddress;
    private String iD;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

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
}
