/*
 * Numbers five venue types from 1 to 5, and getValue returns that number.
 */
package com.alnovex.emvenue.tickets;

public enum EmVenueType {
    BILLS(1),
    SABRES(2),
    HARBOR_CENTER(3),
    TRAILBLAZERS(4),
    PGA(5);


    private final int id;

    EmVenueType(int value) {
        id = value;
    }

    public int getValue() {
        return id;
    }

}
