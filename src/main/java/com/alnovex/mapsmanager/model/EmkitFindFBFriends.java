/*
 * Wraps a list of friend entries in a public data field; the field starts null until it is set.
 */
package com.alnovex.mapsmanager.model;

import java.util.ArrayList;

public class EmkitFindFBFriends {
    public ArrayList<EmkitFBFriendData> data;

    public ArrayList<EmkitFBFriendData> getData() {
        return data;
    }

    public void setData(ArrayList<EmkitFBFriendData> data) {
        this.data = data;
    }
}
