package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import com.alnovex.emvenue.pwa.tickets.model.TicketSeats;

import java.io.Serializable;

public class EmvenueTPSelectedSeats implements Serializable {

    private String row;
    private TicketSeats seat;
    private String section;
    private String priceLevel;

    public String getRow() {
        return row;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public TicketSeats getSeat() {
        return seat;
    }

    public void setSeat(TicketSeats seat) {
        this.seat = seat;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getPriceLevel() {
        return priceLevel;
    }

    public void setPriceLevel(String priceLevel) {
        this.priceLevel = priceLevel;
    }
}
