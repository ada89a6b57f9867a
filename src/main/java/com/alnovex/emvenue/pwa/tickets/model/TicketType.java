/*
 * One ticket-type option inside a TicketPrice's ticketType list: access indicator, price code,
 * donation flag, price, pricing method and type code. All are Strings with no annotations, so each
 * binds under its field name.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import java.io.Serializable;

public class TicketType implements Serializable {
    String accessIndicator;
    String priceCode;
    String requiredDonationInd;
    /**
     * price is text, so parse it before arithmetic, e.g. new BigDecimal("12.50"), and guard
     * against null when the key is absent.
     */
    String price;
    String pricingMethod;
    /**
     * TicketSeats uses the same names and String type for priceCode, ticketTypeCode and
     * requiredDonationInd, so these values copy across without conversion.
     */
    String ticketTypeCode;

    public String getTicketTypeCode() {
        return ticketTypeCode;
    }

    public void setTicketTypeCode(String ticketTypeCode) {
        this.ticketTypeCode = ticketTypeCode;
    }

    public String getPricingMethod() {
        return pricingMethod;
    }

    public void setPricingMethod(String pricingMethod) {
        this.pricingMethod = pricingMethod;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRequiredDonationInd() {
        return requiredDonationInd;
    }

    public void setRequiredDonationInd(String requiredDonationInd) {
        this.requiredDonationInd = requiredDonationInd;
    }

    public String getPriceCode() {
        return priceCode;
    }

    public void setPriceCode(String priceCode) {
        this.priceCode = priceCode;
    }

    public String getAccessIndicator() {
        return accessIndicator;
    }

    public void setAccessIndicator(String accessIndicator) {
        this.accessIndicator = accessIndicator;
    }
}
