/*
 * Declares private code, name and integer amount fields, with no methods.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

public class EmvenueTpFacilityFee {

    private String code;
    private String name;
    private int amount;
}
