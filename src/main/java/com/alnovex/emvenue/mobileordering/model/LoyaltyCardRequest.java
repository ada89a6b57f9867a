/*
 * Holds one value, externalId, as a string, and nothing else.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;

public class LoyaltyCardRequest implements Serializable {

    private String externalId;

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }
}
