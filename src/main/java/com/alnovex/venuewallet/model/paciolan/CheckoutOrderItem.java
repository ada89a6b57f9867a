/*
 * Describes one order item by name, float price, int qty and a list of CheckoutSeats, each field
 * declared next to its own accessors.
 */
package com.alnovex.venuewallet.model.paciolan;

import java.util.ArrayList;
import java.io.Serializable;

public class CheckoutOrderItem implements Serializable {
    private ArrayList<CheckoutSeats> seat;

    public ArrayList<CheckoutSeats> getSeat() {
        return seat;
    }

    public void setSeat(ArrayList<CheckoutSeats> seat) {
        this.seat = seat;
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * price is a float and qty an int, so a total such as 3 × 19.99 computed by a caller is
     * subject to float rounding; this class stores no total.
     */
    private float price;

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    private int qty;

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }
}
