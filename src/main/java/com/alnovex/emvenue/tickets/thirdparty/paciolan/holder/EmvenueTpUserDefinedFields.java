package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.io.Serializable;

/**
 * Holder class for user defined fields
 */
public class EmvenueTpUserDefinedFields implements Serializable {
    /**
     * Declares no fields, so an instance carries no data of its own.
     */
    public EmvenueTpUserDefinedFields() {
        // Class constructor
    }
}
