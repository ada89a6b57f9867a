/*
 * Wraps a list of OrderOfferType entries under data, which stays null until setData is called.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.util.ArrayList;

public class OrderVendorsList {

    private ArrayList<OrderOfferType> data;

    public ArrayList<OrderOfferType> getData() {
        return data;
    }

    public void setData(ArrayList<OrderOfferType> data) {
        this.data = data;
    }
}
