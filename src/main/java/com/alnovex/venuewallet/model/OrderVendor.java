/*
 * Enum of three constants with fixed int codes 1, 2 and 3.
 */
package com.alnovex.venuewallet.model;

public enum OrderVendor{
    TICKETMASTER(1),PACIOLAN(2),TACIT(3);

    public int value;

    private OrderVendor(int value) {
        this.value = value;
    }
}
