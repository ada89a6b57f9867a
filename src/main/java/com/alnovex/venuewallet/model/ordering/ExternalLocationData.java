/*
 * Holds a locator, a location description and a zone as three strings with getters and setters.
 */
package com.alnovex.venuewallet.model.ordering;

import java.io.Serializable;

public class ExternalLocationData implements Serializable {
    private String locator;
    /**
     * The capitalised field name is kept as it stands; its setter assigns without this because the
     * parameter name differs in case.
     */
    private String LocationDescription;
    private String zone;

    public String getLocator() {
        return locator;
    }

    public void setLocator(String locator) {
        this.locator = locator;
    }

    public String getLocationDescription() {
        return LocationDescription;
    }

    public void setLocationDescription(String locationDescription) {
        LocationDescription = locationDescription;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }
}
