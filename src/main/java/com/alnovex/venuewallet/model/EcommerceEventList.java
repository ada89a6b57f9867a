/*
 * Wraps a list of EcommerceEvents. The list is kept by reference and is null, not empty, until
 * set.
 */
package com.alnovex.venuewallet.model;

import java.util.ArrayList;
import java.io.Serializable;

public class EcommerceEventList implements Serializable {
    private ArrayList<EcommerceEvents> eventList;

    public ArrayList<EcommerceEvents> getEventList() {
        return eventList;
    }

    public void setEventList(ArrayList<EcommerceEvents> eventList) {
        this.eventList = eventList;
    }
}
