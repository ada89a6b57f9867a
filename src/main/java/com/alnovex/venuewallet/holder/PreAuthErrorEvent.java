/*
 * Serializable carrier of a single error message string that is null until someone sets it.
 */
package com.alnovex.venuewallet.holder;

import java.io.Serializable;

public class PreAuthErrorEvent implements Serializable {
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
