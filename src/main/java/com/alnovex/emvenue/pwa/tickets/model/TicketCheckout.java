/*
 * Groups checkout data as a list of TicketCheckoutEvent entries plus one TicketPurchaseDetails
 * object. TicketCheckoutResponse holds it as checkoutInfo, and it has no logic beyond getters and
 * setters.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TicketCheckout implements Serializable {

	private ArrayList<TicketCheckoutEvent> events;
	private TicketPurchaseDetails purchaseDetails;

	public ArrayList<TicketCheckoutEvent> getEvents() {
		return events;
	}

	public void setEvents(ArrayList<TicketCheckoutEvent> events) {
		this.events = events;
	}

	public TicketPurchaseDetails getPurchaseDetails() {
		return purchaseDetails;
	}

	public void setPurchaseDetails(TicketPurchaseDetails purchaseDetails) {
		this.purchaseDetails = purchaseDetails;
	}
}
