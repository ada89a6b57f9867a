/*
 * Holds only the name of a point of sale, as a String that is null until set.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommercePointOfSale implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
