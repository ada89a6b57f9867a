/*
 * Wraps a menu payload made of a last-updated time and a list of menu entries. The time is kept as
 * raw text, and both values pass through plain getters and setters with no checks.
 */
package com.alnovex.emvenue.model;

import java.util.ArrayList;

public class EmVenueMenuResponse {


    private String lastupdatedtime;
    private ArrayList<EmVenueMenuList> menulist;

    public String getLastUpdatedTime() {
        return lastupdatedtime;
    }

    public void setLastUpdatedTime(String lastupdatedtime) {
        this.lastupdatedtime = lastupdatedtime;
    }

    public ArrayList<EmVenueMenuList> getMenuList() {
        return menulist;
    }

    public void setMenuList(ArrayList<EmVenueMenuList> menulist) {
        this.menulist = menulist;
    }
}
