/*
 * Describes one item on an order review: an id, a name, a double price, an int quantity, a String
 * unit price, a discountApplicable value and a seat.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceReviewItem implements Serializable {
    private String id;
    private String name;
    /**
     * price is a double while unitPrice is a String. Nothing here ties price to unitPrice times
     * qty, so the two can disagree unless callers keep them consistent.
     */
    private double price;
    private int qty;
    private String unitPrice;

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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
    /**
     * discountApplicable is a String, not a boolean, so it holds whatever text the source
     * supplies.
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
