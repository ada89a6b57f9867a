/*
 * Holds the price breakdown of a purchase (service charge id, subtotal, processing fee and total)
 * as plain Strings. No method computes total from the other amounts or checks that they add up, so
 * getTotal returns whatever value was last set.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import java.io.Serializable;

public class TicketPurchaseDetails implements Serializable {
    private String serviceChargeId;
    private String subTotal;
    private String processingFee;
    private String total;

    public String getServiceChargeId() {
        return serviceChargeId;
    }

    public void setServiceChargeId(String serviceChargeId) {
        this.serviceChargeId = serviceChargeId;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    public String getProcessingFee() {
        return processingFee;
    }

    public void setProcessingFee(String processingFee) {
        this.processingFee = processingFee;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
