/*
 * Holds a ticket purchase as Gson-mapped fields: four strings (card, point of sale, total, order
 * id) and three nested objects for items, a seat hold and a payment request. Each @SerializedName
 * sets the snake_case JSON key, so the annotation strings, not the Java names, decide the wire
 * format. Setters only assign, and nothing checks or links the fields, so callers must fill them
 * consistently before serialization.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.SerializedName;

public class TicketPurchaseRequest
{
    @SerializedName("credit_card")
    String creditCard;
    @SerializedName("point_of_sale")
    String pointOfSale;

    /**
     * The total stays a String, so no parsing or rounding happens here; whatever text is set is
     * written as a JSON string.
     */
    @SerializedName("total_amount")
    String totalAmount;
    @SerializedName("order_identifier")
    String orderIdentifier;

    /**
     * No annotation, so the key is "items"; its type declares no fields, so a set value is written
     * as {}.
     */
    TicketPurchaseRequestItems items;

    @SerializedName("tm_seats_hold_cmd")
    TicketPurchaseRequestTmSeatHoldCmd tmSeatsHoldCmd;

    @SerializedName("tm_payment_request_cmd")
    TicketPurchaseRequestTmPaymentRequestCmd tmPaymentRequestCmd;

    public String getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(String creditCard) {
        this.creditCard = creditCard;
    }

    public String getPointOfSale() {
        return pointOfSale;
    }

    public void setPointOfSale(String pointOfSale) {
        this.pointOfSale = pointOfSale;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getOrderIdentifier() {
        return orderIdentifier;
    }

    public void setOrderIdentifier(String orderIdentifier) {
        this.orderIdentifier = orderIdentifier;
    }

    public TicketPurchaseRequestItems getItems() {
        return items;
    }

    public void setItems(TicketPurchaseRequestItems items) {
        this.items = items;
    }

    public TicketPurchaseRequestTmSeatHoldCmd getTmSeatsHoldCmd() {
        return tmSeatsHoldCmd;
    }

    public void setTmSeatsHoldCmd(TicketPurchaseRequestTmSeatHoldCmd tmSeatsHoldCmd) {
        this.tmSeatsHoldCmd = tmSeatsHoldCmd;
    }

    public TicketPurchaseRequestTmPaymentRequestCmd getTmPaymentRequestCmd() {
        return tmPaymentRequestCmd;
    }

    public void setTmPaymentRequestCmd(TicketPurchaseRequestTmPaymentRequestCmd tmPaymentRequestCmd) {
        this.tmPaymentRequestCmd = tmPaymentRequestCmd;
    }
}
