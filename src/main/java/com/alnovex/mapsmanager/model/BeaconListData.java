/*
 * Holds one list of beacon entries behind a getter and setter; the list is stored and returned as
 * the same reference.
 */
package com.alnovex.mapsmanager.model;

import java.util.ArrayList;

public class BeaconListData {
    ArrayList<BeaconListObject> beaconList;

    public ArrayList<BeaconListObject> getBeaconList() {
        return beaconList;
    }

    public void setBeaconList(ArrayList<BeaconListObject> beaconList) {
        this.beaconList = beaconList;
    }
}
