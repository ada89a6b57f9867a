/*
 * Holds one list of EmvenueTpMyTickets. Its accessors are named getCartResponse and
 * setCartResponse but read and write the field tpCartResponse.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.util.ArrayList;

public class EmvenueTpCartTicket {

    private ArrayList<EmvenueTpMyTickets> tpCartResponse;

    public ArrayList<EmvenueTpMyTickets> getCartResponse() {
        return tpCartResponse;
    }

    public void setCartResponse(ArrayList<EmvenueTpMyTickets> tpCartResponse) {
        this.tpCartResponse = tpCartResponse;
    }

}
