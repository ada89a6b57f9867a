/*
 * Serializable carrier of one success flag, which is false until it is set.
 */
package com.alnovex.venuewallet.mobileordering.model;

import java.io.Serializable;

public class MobileOrderingEvent implements Serializable {
    private boolean success;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
