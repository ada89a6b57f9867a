/*
 * Bundles the state of one ticket flow into a single Serializable object: header, command,
 * tournament id, seats, member info, discount, seat and price selections, order info, order and
 * account ids, an Android Context and a login flag. The getters and setters pass references
 * straight through. The lists and the map a caller gets back are the same instances held here, so
 * a caller's changes show up in this object.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import android.content.Context;

import com.alnovex.emvenue.model.TMMemberInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class TicketBody implements Serializable {
	private TicketHeader header;
	private TicketCommand command1;
	String tournamentid;
	private ArrayList<TicketSeats> seats;
	/**
	 * Starts null, and only setTmMemberInfo changes it, so readers must handle null.
	 */
	TMMemberInfo tmMemberInfo = null;
	String discountDescription;
	ArrayList<String> selectedDiscounts;
	ArrayList<String> selectedDiscountsDescription;
	ArrayList<String> selectedSeats;
	ArrayList<String> selectedPrice;
	/**
	 * Created empty so getOrderInfo returns a usable map before any setter runs; passing null to
	 * setOrderInfo removes that guarantee.
	 */
	HashMap<String, String> orderInfo = new HashMap<>();
	/**
	 * Public as well as having accessors, so these two ids can be read or written without going
	 * through the getters and setters.
	 */
	public String orderId,tmAccountID;
	/**
	 * Context does not implement Serializable, so transient keeps Java serialization from failing
	 * on it. A deserialized copy has null here and needs setTicketContext again before use.
	 */
	transient Context ticketContext;
	/**
	 * Reads true from isTicketLogin until setTicketLogin(false) is called.
	 */
	boolean ticketLogin = true;

	public ArrayList<TicketSeats> getSeats() {
		return seats;
	}

	public void setSeats(ArrayList<TicketSeats> seats) {
		this.seats = seats;
	}

	public String getTournamentid() {
		return tournamentid;
	}

	public void setTournamentid(String tournamentid) {
		this.tournamentid = tournamentid;
	}

	public TMMemberInfo getTmMemberInfo() {
		return tmMemberInfo;
	}

	public void setTmMemberInfo(TMMemberInfo tmMemberInfo) {
		this.tmMemberInfo = tmMemberInfo;
	}


	public String getDiscountDescription() {
		return discountDescription;
	}

	public void setDiscountDescription(String discountDescription) {
		this.discountDescription = discountDescription;
	}

	public ArrayList<String> getSelectedDiscounts() {
		return selectedDiscounts;
	}

	public void setSelectedDiscounts(ArrayList<String> selectedDiscounts) {
		this.selectedDiscounts = selectedDiscounts;
	}

	public ArrayList<String> getSelectedDiscountsDescription() {
		return selectedDiscountsDescription;
	}

	public void setSelectedDiscountsDescription(ArrayList<String> selectedDiscountsDescription) {
		this.selectedDiscountsDescription = selectedDiscountsDescription;
	}

	public ArrayList<String> getSelectedSeats() {
		return selectedSeats;
	}

	public void setSelectedSeats(ArrayList<String> selectedSeats) {
		this.selectedSeats = selectedSeats;
	}

	public ArrayList<String> getSelectedPrice() {
		return selectedPrice;
	}

	public void setSelectedPrice(ArrayList<String> selectedPrice) {
		this.selectedPrice = selectedPrice;
	}

	public HashMap<String, String> getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(HashMap<String, String> orderInfo) {
		this.orderInfo = orderInfo;
	}

	public Context getTicketContext() {
		return ticketContext;
	}

	public void setTicketContext(Context ticketContext) {
		this.ticketContext = ticketContext;
	}

	public boolean isTicketLogin()
	{
		return ticketLogin;
	}

	public void setTicketLogin(boolean ticketLogin)
	{
		this.ticketLogin = ticketLogin;
	}

	public TicketHeader getHeader() {
		return header;
	}

	public void setHeader(TicketHeader header) {
		this.header = header;
	}

	public TicketCommand getCommand1() {
		return command1;
	}

	public void setCommand1(TicketCommand command1) {
		this.command1 = command1;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getTmAccountID() {
		return tmAccountID;
	}

	public void setTmAccountID(String tmAccountID) {
		this.tmAccountID = tmAccountID;
	}
}
