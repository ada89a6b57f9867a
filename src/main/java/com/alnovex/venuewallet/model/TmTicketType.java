/*
 * A ticket-type code and an int seat count keyed "num_seats".
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.SerializedName;

public class TmTicketType
{
    @SerializedName("ticket_type_code")
    String ticketTypeCode;
    /**
     * An int, so an unset count is 0 and is still written, e.g. "num_seats":0.
     */
    @SerializedName("num_seats")
    int numSeats;

    public String getTicketTypeCode() {
        return ticketTypeCode;
    }

    public void setTicketTypeCode(String ticketTypeCode) {
        this.ticketTypeCode = ticketTypeCode;
    }

    public int getNumSeats() {
        return numSeats;
    }

    public void setNumSeats(int numSeats) {
        this.numSeats = numSeats;
    }
}
