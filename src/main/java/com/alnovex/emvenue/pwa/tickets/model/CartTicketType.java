/*
 * Pairs a ticket type code with a seat count for a cart request. Both are kept as strings, so the
 * count is never parsed or range-checked here.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import java.io.Serializable;

public class CartTicketType implements Serializable {

	private String ticketTypeCode;
	private String numSeats;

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
