/*
 * Wraps one TicketPurchasePointOfSale in a public snake_case field, so Gson maps it to the same
 * JSON key without an annotation.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class PointsOfSaleResults implements Serializable {
    public TicketPurchasePointOfSale ticket_purchase_point_of_sale;

    public TicketPurchasePointOfSale getTicket_purchase_point_of_sale() {
        return ticket_purchase_point_of_sale;
    }

    public void setTicket_purchase_point_of_sale(TicketPurchasePointOfSale ticket_purchase_point_of_sale) {
        this.ticket_purchase_point_of_sale = ticket_purchase_point_of_sale;
    }
}
