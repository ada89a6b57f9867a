/*
 * Carries one confirmation number as text, null until set. The public field can also be read or
 * written directly.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

public class EmvenueTpCheckoutResponse {

    public String confirmationNumber;

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public void setConfirmationNumber(String confirmationNumber) {
        this.confirmationNumber = confirmationNumber;
    }

}
