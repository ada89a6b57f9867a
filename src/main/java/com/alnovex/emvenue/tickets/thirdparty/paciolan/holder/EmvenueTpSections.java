/*
 * Serializable bean for one section at a price level: codes and names as strings, an int
 * priceLevel, and the list of EmvenueTpPriceTypes offered there.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.util.ArrayList;

import java.io.Serializable;

public class EmvenueTpSections implements Serializable {

    /**
     * A primitive int that reads 0 when unset; priceLevelName holds a separate text form, and
     * nothing keeps the two in step.
     */
    private int priceLevel;
    /**
     * This list can be passed to EmvenueTpUtility.getMinPrice and getMaxPrice, which need it
     * non-null; an empty list makes both return 0.
     */
    private ArrayList<EmvenueTpPriceTypes> priceTypes;
    private String code;
    private String availability;
    private String priceLevelName;
    private String sectionName;

    public int getPriceLevel() {
        return priceLevel;
    }

    public void setPriceLevel(int priceLevel) {
        this.priceLevel = priceLevel;
    }

    public ArrayList<EmvenueTpPriceTypes> getPriceTypes() {
        return priceTypes;
    }

    public void setPriceTypes(ArrayList<EmvenueTpPriceTypes> priceTypes) {
        this.priceTypes = priceTypes;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAvailability() {
        return availability;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public String getPriceLevelName() {
        return priceLevelName;
    }

    public void setPriceLevelName(String priceLevelName) {
        this.priceLevelName = priceLevelName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
}
