/*
 * Wraps a public list of friend-location entries, each with coordinates, a last-known time and a
 * picture.
 */
package com.alnovex.mapsmanager.model;

import java.util.ArrayList;

public class EmkitMapsFriendList {


    public ArrayList<FindFriendList> mapsList;

    public ArrayList<FindFriendList> getMapsList() {
        return mapsList;
    }

    public void setMapsList(ArrayList<FindFriendList> mapsList) {
        this.mapsList = mapsList;
    }
}
