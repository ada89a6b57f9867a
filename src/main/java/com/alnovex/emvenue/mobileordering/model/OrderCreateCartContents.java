/*
 * One cart entry made of a product id, the chosen OrderSelectedModifiers and a quantity.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.util.ArrayList;

import java.io.Serializable;

public class OrderCreateCartContents implements Serializable {

    private String productId;
    /**
     * Null until set; no empty list is made for an item without modifiers.
     */
    private ArrayList<OrderSelectedModifiers> modifiers;
    /**
     * A primitive int, so an entry built without setQuantity carries 0.
     */
    private int quantity;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public ArrayList<OrderSelectedModifiers> getModifiers() {
        return modifiers;
    }

    public void setModifiers(ArrayList<OrderSelectedModifiers> modifiers) {
        this.modifiers = modifiers;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
