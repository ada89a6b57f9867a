/*
 * Lists the order providers, each paired with a lowercase code string.
 */
package com.alnovex.emvenue.model;

public enum EmVenueOrderProvider {

    TACIT("tacit"),
    PACIOLAN("paciolan"),
    TM("tm"),
    APPETIZE("appetize"),
    TAPIN2("tapin2"),
    BYPASS("bypass"),
    DEFAULT("default");

    private final String type;

    EmVenueOrderProvider(String type) {
        this.type = type;
    }

    /**
     * Returns the lowercase code rather than name(): TAPIN2 gives "tapin2" here but "TAPIN2" from
     * name().
     */
    public String getType() {
        return type;
    }
}
