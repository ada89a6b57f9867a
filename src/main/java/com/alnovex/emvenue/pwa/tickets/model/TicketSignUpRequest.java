/*
 * Wraps a single TicketCustomerData as its customer field; the setter stores the given reference,
 * null included.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import java.io.Serializable;

public class TicketSignUpRequest implements Serializable {
    private TicketCustomerData customer;

    public TicketCustomerData getCustomer() {
        return customer;
    }

    public void setCustomer(TicketCustomerData customer) {
        this.customer = customer;
    }
}
