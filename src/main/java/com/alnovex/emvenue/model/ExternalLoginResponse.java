/*
 * Serializable response whose only content is a success flag, which reads false until set.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;

public class ExternalLoginResponse implements Serializable {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
