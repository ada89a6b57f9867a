/*
 * A ticket-type code and seat count, both kept as Strings.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.SerializedName;

public class TicketPurchaseRequestTmSeatHoldCmdTicketType
{
    @SerializedName("ticket_type_code")
  String ticketTypeCode;
    /**
     * A count set as "2" is written as the JSON string "2", whereas TmTicketType's int writes the
     * number 2.
     */
    @SerializedName("num_seats")
  String numSeats;

    public String getTicketTypeCode() {
        return ticketTypeCode;
    }

    public void setTicketTypeCode(String ticketTypeCode) {
        this.ticketTypeCode = ticketTypeCode;
    }

    public String getNumSeats() {
        return numSeats;
    }

    public void setNumSeats(String numSeats) {
        this.numSeats = numSeats;
    }
}
