/*
 * Identifies a point of sale by a string id plus int externalId and venue; both ints default to 0
 * when never set, which cannot be told apart from a real 0.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EmvPointOfSale implements Serializable {
    private String id;
    private int externalId;
    private int venue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getExternalId() {
        return externalId;
    }

    public void setExternalId(int externalId) {
        this.externalId = externalId;
    }

    public int getVenue() {
        return venue;
    }

    public void setVenue(int venue) {
        this.venue = venue;
    }
}
