/*
 * Serializable bean holding a list of EmvenueTpPriceLevels with a price range and season and event
 * codes. Setters store values as given, and nothing keeps minPrice at or below maxPrice.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.util.ArrayList;

import java.io.Serializable;

public class EmvenueTpFindTickets implements Serializable {

    private ArrayList<EmvenueTpPriceLevels> priceLevels;
    /**
     * A float primitive, so it reads 0 until set and cannot be null, unlike the list and code
     * fields.
     */
    private float minPrice;
    private float maxPrice;
    private String seasonCode;
    private String eventCode;

    public ArrayList<EmvenueTpPriceLevels> getPriceLevels() {
        return priceLevels;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getPriceLevels.
     */
    public void setPriceLevels(ArrayList<EmvenueTpPriceLevels> priceLevels) {
        this.priceLevels = priceLevels;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(float maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getSeasonCode() {
        return seasonCode;
    }

    public void setSeasonCode(String seasonCode) {
        this.seasonCode = seasonCode;
    }

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }
}
