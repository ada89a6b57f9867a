/*
 * Serializable line item with an id, a name, a quantity and unit and original prices kept as
 * Strings. No total or discount is computed here, so any arithmetic must first parse the price
 * strings.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;

public class EmvenueItems implements Serializable {

    /**
     * Prices are kept as the Strings given, so they carry whatever format the source used;
     * quantity is an int that starts at 0.
     */
    private String unitPrice;
    private int quantity;
    private String id;
    private String name;
    private String originalProductPrice;

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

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
