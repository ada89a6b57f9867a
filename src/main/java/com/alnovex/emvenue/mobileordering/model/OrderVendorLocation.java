/*
 * Serializable wrapper around a list of OrderMaps, held by reference and null until setMaps is
 * called.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.util.ArrayList;

import java.io.Serializable;

public class OrderVendorLocation implements Serializable {

    private ArrayList<OrderMaps> maps;

    public ArrayList<OrderMaps> getMaps() {
        return maps;
    }

    public void setMaps(ArrayList<OrderMaps> maps) {
        this.maps = maps;
    }
}
