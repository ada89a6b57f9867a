/*
 * Holds the serializable list of ordering locations; MobileOrderingLocationData wraps it as its
 * data field.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MobileOrderingData implements Serializable {

    private ArrayList<MobileOrderingLocation> locations;

    public ArrayList<MobileOrderingLocation> getLocations() {
        return locations;
    }

    public void setLocations(ArrayList<MobileOrderingLocation> locations) {
        this.locations = locations;
    }
}
