/*
 * Holds one price level as a mutable bean: a numeric level, its name and seating type, charge and
 * fee holders, and lists of price types and sections, each with a bare getter and setter. The
 * fields sit below the accessors, and nothing is validated or copied. Serializable works only if
 * the nested types support it.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holder class for a price level
 */
public class EmvenueTpPriceLevels implements Serializable {

    /**
     * Null until set; the getter returns the stored list itself, so changes by a caller show up
     * here.
     */
    private ArrayList<EmvenueTpPriceTypes> priceTypes;

    public ArrayList<EmvenueTpPriceTypes> getPriceTypes() {
        return priceTypes;
    }

    public void setPriceTypes(ArrayList<EmvenueTpPriceTypes> priceTypes) {
        this.priceTypes = priceTypes;
    }

    /**
     * Returns 0 when never set, because an int field cannot be null.
     */
    public int getPriceLevel() {
        return priceLevel;
    }

    public void setPriceLevel(int priceLevel) {
        this.priceLevel = priceLevel;
    }

    public String getPriceLevelName() {
        return priceLevelName;
    }

    public void setPriceLevelName(String priceLevelName) {
        this.priceLevelName = priceLevelName;
    }

    public String getSeatingType() {
        return seatingType;
    }

    public void setSeatingType(String seatingType) {
        this.seatingType = seatingType;
    }

    public EmvenueTpTicketCharge getTicketCharge() {
        return ticketCharge;
    }

    public void setTicketCharge(EmvenueTpTicketCharge ticketCharge) {
        this.ticketCharge = ticketCharge;
    }

    public EmvenueTpFacilityFee getFacilityFee() {
        return facilityFee;
    }

    public void setFacilityFee(EmvenueTpFacilityFee facilityFee) {
        this.facilityFee = facilityFee;
    }

    public ArrayList<EmvenueTpSections> getSections() {
        return sections;
    }

    public void setSections(ArrayList<EmvenueTpSections> sections) {
        this.sections = sections;
    }

    private int priceLevel;

    private String priceLevelName;

    private String seatingType;

    private EmvenueTpTicketCharge ticketCharge;

    private EmvenueTpFacilityFee facilityFee;

    private ArrayList<EmvenueTpSections> sections;
}
