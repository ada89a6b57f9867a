package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.io.Serializable;

/**
 * Holder class for tags
 */
public class EmvenueTpTags implements Serializable {
    /**
     * Declares no fields, so an instance carries no data of its own.
     */
    public EmvenueTpTags() {
        // Class constructor
    }
}
