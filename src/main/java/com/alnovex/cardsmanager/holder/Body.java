/*
 * Serializable holder for one screen's settings, kept as strings, plus its list of Item entries;
 * getters and setters pass values through unchanged.
 */
package com.alnovex.cardsmanager.holder;

import java.io.Serializable;
import java.util.ArrayList;

public class Body implements Serializable {

    /**
     * Held as text; nothing here parses it or checks it against item's size.
     */
    public String noofitems;
    public String overlaywindow;
    public String screenid;
    /**
     * Stored by reference and null until set.
     */
    public ArrayList<Item> item;

    public String getNoofitems() {
        return noofitems;
    }

    public void setNoofitems(String noofitems) {
        this.noofitems = noofitems;
    }

    public String getScreenid() {
        return screenid;
    }

    public void setScreenid(String screenid) {
        this.screenid = screenid;
    }

    public String getOverlaywindow() {
        return overlaywindow;
    }

    public void setOverlaywindow(String overlaywindow) {
        this.overlaywindow = overlaywindow;
    }

    public ArrayList<Item> getItem() {
        return item;
    }

    public void setItem(ArrayList<Item> item) {
        this.item = item;
    }

}
