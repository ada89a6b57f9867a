/*
 * Wraps a single TicketCheckout as checkoutInfo, giving one outer object around the checkout
 * events and purchase details.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import java.io.Serializable;

public class TicketCheckoutResponse implements Serializable {
	private TicketCheckout checkoutInfo;

	public TicketCheckout getCheckoutInfo() {
		return checkoutInfo;
	}

	public void setCheckoutInfo(TicketCheckout checkoutInfo) {
		this.checkoutInfo = checkoutInfo;
	}
}
