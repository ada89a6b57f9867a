/*
 * Carries a single developerMessage string, null until set; nothing else about the error is kept
 * here.
 */
package com.alnovex.venuewallet.model.paciolan;

import java.io.Serializable;

public class CheckoutError implements Serializable {
    private String developerMessage;

    public String getDeveloperMessage() {
        return developerMessage;
    }

    public void setDeveloperMessage(String developerMessage) {
        this.developerMessage = developerMessage;
    }
}
