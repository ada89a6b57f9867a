/*
 * Mutable name and value pair with a no-argument constructor; both strings stay null until set,
 * and the value is kept as plain text whatever the name is.
 */
package com.lanmefen.grizzlies.model;


/**
 * One named property of the user profile.
 */
public class ProfileProperty {
    private String propertyName;
    private String propertyValue;

    public ProfileProperty() {
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

}
