/*
 * Serializable bean that locates one seat by section, row and seat, with a sequence and a ticket
 * id. All five are strings, so values that look numeric keep any leading zeros or letters and are
 * never parsed.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.io.Serializable;

public class EmvenueTpSeats implements Serializable {

    private String row;
    private String seat;
    private String section;
    private String sequence;
    private String ticketID;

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

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getTicketID() {
        return ticketID;
    }

    public void setTicketID(String ticketID) {
        this.ticketID = ticketID;
    }
}
