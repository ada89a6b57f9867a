/*
 * Wraps one EmvenueTpFindTickets reference behind a getter and setter. The field is
 * package-private and stays null until set.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

public class EmvenueTpAvailableTicketsList {

    EmvenueTpFindTickets emvenueTpFindTickets;

    public EmvenueTpFindTickets getEmvenueTpFindTickets() {
        return emvenueTpFindTickets;
    }

    public void setEmvenueTpFindTickets(EmvenueTpFindTickets emvenueTpFindTickets) {
        this.emvenueTpFindTickets = emvenueTpFindTickets;
    }

}
