/*
 * Describes one order line with a name, id, seat, a modifier flag and a discount-applicable
 * string, plus overlapping values: qty and quantity as separate ints, and price as a double beside
 * unitPrice and originalAmount as strings. Each is its own field, so setting one never updates
 * another.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EmvOrderItem implements Serializable {
    private String name;
    /**
     * qty and quantity both start at 0 and are unrelated; code that reads one will not see a value
     * written to the other.
     */
    private int qty;
    private boolean modifier;
    private double price;
    private String originalAmount;
    private String id;
    private String unitPrice;
    private int quantity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public boolean isModifier() {
        return modifier;
    }

    public void setModifier(boolean modifier) {
        this.modifier = modifier;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getOriginalAmount() {
        return originalAmount;
    }

    public void setOriginalAmount(String originalAmount) {
        this.originalAmount = originalAmount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
    /**
     * Text rather than a boolean, so any yes or no meaning depends on how callers compare the
     * string.
     */
    private String discountApplicable;
    private String seat;

    public String getDiscountApplicable() {
        return discountApplicable;
    }

    public void setDiscountApplicable(String discountApplicable) {
        this.discountApplicable = discountApplicable;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }
}
