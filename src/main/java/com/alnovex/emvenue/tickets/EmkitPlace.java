/*
 * Serializable get/set holder for a single placeName string, which stays null until set.
 */
package com.alnovex.emvenue.tickets;

import java.io.Serializable;

public class EmkitPlace implements Serializable {

    private String placeName;

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }
}
