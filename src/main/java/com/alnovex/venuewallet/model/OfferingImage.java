/*
 * Holds two image strings, small and normal; neither falls back to the other, so a caller must
 * handle either one being null.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class OfferingImage implements Serializable {
    private String small;
    private String normal;

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }
}
