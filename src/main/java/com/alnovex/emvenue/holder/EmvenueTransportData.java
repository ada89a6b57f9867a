/*
 * Holds two lists of TransportDataItem, rideShare and gettingHere, each with a getter and setter.
 */
package com.alnovex.emvenue.holder;

import java.util.ArrayList;

public class EmvenueTransportData {

    ArrayList<TransportDataItem> rideShare;

    public ArrayList<TransportDataItem> getRideShare() {
        return rideShare;
    }

    public void setRideShare(ArrayList<TransportDataItem> rideShare) {
        this.rideShare = rideShare;
    }

    public ArrayList<TransportDataItem> getGettingHere() {
        return gettingHere;
    }

    public void setGettingHere(ArrayList<TransportDataItem> gettingHere) {
        this.gettingHere = gettingHere;
    }

    /**
     * Declared after the accessors but used by them like any other field; its position in the
     * class does not matter.
     */
    ArrayList<TransportDataItem> gettingHere;
}
