/*
 * Serializable holder of an externalId that has no setter, so it can only be read here.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;

public class AppUserObject implements Serializable {
    private String externalId;

    public String getExternalId() {
        return externalId;
    }
}
