/*
 * Holds one failure message string, which can be reached through its getter and setter and also
 * directly through the public field.
 */
package com.alnovex.venuewallet.model.paciolan;

public class CheckoutFailureResponse {

    public String getFailureMessage() {
        return failureMessage;
    }

    public void setFailureMessage(String failureMessage) {
        this.failureMessage = failureMessage;
    }

    public String failureMessage;
}
