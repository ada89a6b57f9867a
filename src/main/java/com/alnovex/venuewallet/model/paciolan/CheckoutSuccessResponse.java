/*
 * Wraps a single confirmation number string, which is public as well as reachable through a getter
 * and setter; Gson, lacking annotations, maps it by the field name.
 */
package com.alnovex.venuewallet.model.paciolan;

public class CheckoutSuccessResponse {

    public String confirmationNumber;

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public void setConfirmationNumber(String confirmationNumber) {
        this.confirmationNumber = confirmationNumber;
    }
}
