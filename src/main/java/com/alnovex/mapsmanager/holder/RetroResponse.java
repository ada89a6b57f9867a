/*
 * Carries the two strings of a status reply, each null until set. The class gives status no
 * meaning, so callers compare its value themselves.
 */
package com.alnovex.mapsmanager.holder;

import java.io.Serializable;

/**
 * The status answer of the location request and invitation APIs.
 */
public class RetroResponse implements Serializable {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
