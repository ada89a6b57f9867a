/*
 * Serializable pair of a modifier id and its selected quantity; the quantity is a plain int with
 * no range check, so it is 0 until set and accepts any value.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;

public class OrderSelectedModifiers implements Serializable {

    private String modifierId;
    private int quantity;

    public String getModifierId() {
        return modifierId;
    }

    public void setModifierId(String modifierId) {
        this.modifierId = modifierId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
