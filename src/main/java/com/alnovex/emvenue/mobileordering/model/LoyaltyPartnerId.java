/*
 * Lists three loyalty partners, each tied to a fixed integer code from 1 to 3 that getValue
 * returns.
 */
package com.alnovex.emvenue.mobileordering.model;

public enum LoyaltyPartnerId {

    Givex(1), Fortress(2), Lava(3);
    private final int value;

    private LoyaltyPartnerId(int value) {
        this.value = value;
    }

    public int getValue(){
        return value;
    }

}
