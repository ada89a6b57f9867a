/*
 * One favourite entry, holding only its string id through a getter and setter.
 */
package com.alnovex.mapsmanager.model;

public class EmkitMapFavouritesList {
    String favid;

    public String getFavid() {
        return favid;
    }

    public void setFavid(String favid) {
        this.favid = favid;
    }
}
