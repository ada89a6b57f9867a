/*
 * Describes a cart request. It holds an event name, an order number, a list of CartTicketType
 * entries that each pair a type code with a seat count, and an array of hold classes.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TicketCartRequest implements Serializable {

	private String eventName;
	private String orderNum;
	private ArrayList<CartTicketType> ticketType;
	/**
	 * Held by reference; getHoldClasses returns this same array, so edits to its elements by a
	 * caller change this request.
	 */
	private String[] holdClasses;

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public ArrayList<CartTicketType> getTicketType() {
		return ticketType;
	}

	public void setTicketType(ArrayList<CartTicketType> ticketType) {
		this.ticketType = ticketType;
	}

	public String[] getHoldClasses() {
		return holdClasses;
	}

	public void setHoldClasses(String[] holdClasses) {
		this.holdClasses = holdClasses;
	}
}
