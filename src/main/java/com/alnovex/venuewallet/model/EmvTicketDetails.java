/*
 * Carries the values for a ticket payment: three int fields, a list of TmSeatsHoldCmd, a
 * TmPaymentRequestCmd, an order identifier, and also items, ticketAccountID and eventID. Only
 * creditCard, pointOfSale and totalAmount are marked @Expose, so a Gson configured to require
 * @Expose reads and writes just those three. The class only stores values and computes nothing.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EmvTicketDetails implements Serializable{

    @SerializedName("credit_card")
    @Expose
    int creditCard;


    @SerializedName("point_of_sale")
    @Expose
    int pointOfSale;

    /**
     * totalAmount is an int, so Gson rejects a JSON number with a fractional part instead of
     * rounding it. An absent key leaves 0.
     */
    @SerializedName("total_amount")
    @Expose
    int totalAmount;

    @SerializedName("tm_seats_hold_cmdlist")
    ArrayList<TmSeatsHoldCmd> tmSeatsHoldCmdlist;

    @SerializedName("tm_payment_request_cmd")
    TmPaymentRequestCmd tmPaymentRequestCmd;

    @SerializedName("order_identifier")
    String orderIdentifier;

    /**
     * PaymentItems declares no fields, so Gson writes this as an empty object when it includes it.
     */
    PaymentItems items;

    public int getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(int creditCard) {
        this.creditCard = creditCard;
    }

    public int getPointOfSale() {
        return pointOfSale;
    }

    public void setPointOfSale(int pointOfSale) {
        this.pointOfSale = pointOfSale;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public PaymentItems getItems() {
        return items;
    }

    public void setItems(PaymentItems items) {
        this.items = items;
    }


    /**
     * These two have no SerializedName, so Gson uses the exact field names as keys when it
     * includes them.
     */
    String ticketAccountID;
    String eventID;

    public String getTicketAccountID() {
        return ticketAccountID;
    }

    public void setTicketAccountID(String ticketAccountID) {
        this.ticketAccountID = ticketAccountID;
    }

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getOrderIdentifier() {
        return orderIdentifier;
    }

    public void setOrderIdentifier(String orderIdentifier) {
        this.orderIdentifier = orderIdentifier;
    }

    public ArrayList<TmSeatsHoldCmd> getTmSeatsHoldCmdlist() {
        return tmSeatsHoldCmdlist;
    }

    public void setTmSeatsHoldCmdlist(ArrayList<TmSeatsHoldCmd> tmSeatsHoldCmdlist) {
        this.tmSeatsHoldCmdlist = tmSeatsHoldCmdlist;
    }

    public TmPaymentRequestCmd getTmPaymentRequestCmd() {
        return tmPaymentRequestCmd;
    }

    public void setTmPaymentRequestCmd(TmPaymentRequestCmd tmPaymentRequestCmd) {
        this.tmPaymentRequestCmd = tmPaymentRequestCmd;
    }
}
