/*
 * Holds one list of EmvenueTpCartTicket entries. The setter stores the caller's list by reference,
 * and the field is null until set.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.util.ArrayList;

public class EmvenueTpCartResponse {
    ArrayList<EmvenueTpCartTicket> cartResponse;

    public ArrayList<EmvenueTpCartTicket> getCartResponse() {
        return cartResponse;
    }

    public void setCartResponse(ArrayList<EmvenueTpCartTicket> cartResponse) {
        this.cartResponse = cartResponse;
    }
}
