/*
 * A serializable line item with an id, a name, a quantity and prices. The class only stores and
 * returns these values.
 */
package com.alnovex.venuewallet.mobileordering.model;

import java.io.Serializable;

public class MobileOrderingItems implements Serializable {
    private int quantity;
    /**
     * Prices are strings, so this class does no arithmetic or rounding. Quantity is a plain int
     * with no range check and is 0 when unset.
     */
    private String unitPrice;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
    private String id;
    private String name;
    /**
     * Stored separately from unitPrice; nothing here links the two or checks that either one is
     * numeric.
     */
    private String originalProductPrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOriginalProductPrice() {
        return originalProductPrice;
    }

    public void setOriginalProductPrice(String originalProductPrice) {
        this.originalProductPrice = originalProductPrice;
    }
}
