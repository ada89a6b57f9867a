/*
 * Lists the order kinds, each carrying a lowercase code.
 */
package com.alnovex.emvenue.model;

public enum EmVenueOrderType {

    FOOD("food"),
    FOODANDBEV("foodandbev"),
    PARKING("parking"),
    GIFTCARD("giftcard"),
    TICKET("ticket");

    private final String type;

    EmVenueOrderType(String type) {
        this.type = type;
    }

    /**
     * Returns the lowercase code, so FOODANDBEV yields "foodandbev", unlike name().
     */
    public String getType() {
        return type;
    }
}
