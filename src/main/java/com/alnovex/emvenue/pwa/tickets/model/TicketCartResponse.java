/*
 * Holds a cart result: the order number and a TicketSeats list, which the getter and setter pass
 * by reference without copying.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TicketCartResponse implements Serializable {

	private String orderNum;
	private ArrayList<TicketSeats> seats;

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public ArrayList<TicketSeats> getSeats() {
		return seats;
	}

	public void setSeats(ArrayList<TicketSeats> seats) {
		this.seats = seats;
	}

}
