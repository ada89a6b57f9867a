/*
 * A serializable record of one chosen seat: section, row and seat as strings, plus an integer
 * price level and a price type string.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.io.Serializable;

public class EmvenueTPSelectedSeats implements Serializable {

    private String row;
    private String seat;
    private String section;
    /**
     * An int, so it is 0 when never set, while the string fields default to null.
     */
    private int priceLevel;
    private String priceType;

    public String getRow() {
        return row;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public int getPriceLevel() {
        return priceLevel;
    }

    public void setPriceLevel(int priceLevel) {
        this.priceLevel = priceLevel;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }
}
