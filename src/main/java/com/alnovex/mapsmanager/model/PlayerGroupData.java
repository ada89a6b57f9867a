/*
 * Holds a user id, a location id and an API key as strings behind get/set pairs with no checks, so
 * each stays null until set. The fields are package-private, so classes in this package can also
 * access them directly.
 */
package com.alnovex.mapsmanager.model;

public class PlayerGroupData {

    String emp2UserId;
    String locationId;
    String eMkitAPIKey;

    public String getEmp2UserId() {
        return emp2UserId;
    }

    public void setEmp2UserId(String emp2UserId) {
        this.emp2UserId = emp2UserId;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String geteMkitAPIKey() {
        return eMkitAPIKey;
    }

    public void seteMkitAPIKey(String eMkitAPIKey) {
        this.eMkitAPIKey = eMkitAPIKey;
    }
}
