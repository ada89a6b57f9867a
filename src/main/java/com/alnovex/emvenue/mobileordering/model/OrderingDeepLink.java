/*
 * Serializable holder of a single deep link URL string, stored as given with no parsing or checks.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;

public class OrderingDeepLink implements Serializable {

    private String deeplinkUrl;

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }
}
