/*
 * Wraps one list of my-ticket entries behind a getter and setter; the list is null until set and
 * is returned without copying.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.util.ArrayList;

public class EmvenueTpmyTicketsList {

    public ArrayList<EmvenueTpMyTickets> getMyTickets() {
        return myTickets;
    }

    public void setMyTickets(ArrayList<EmvenueTpMyTickets> myTickets) {
        this.myTickets = myTickets;
    }

    private ArrayList<EmvenueTpMyTickets> myTickets;
}
