/*
 * Holds serializable categories and items lists and is wrapped as the data field of
 * MobileOrderingLocationDetails.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MobileOrderingDetailsData implements Serializable {

    private ArrayList<MobileOrderingCategories> categories;
    private ArrayList<MobileOrderingItems> items;

    public ArrayList<MobileOrderingCategories> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<MobileOrderingCategories> categories) {
        this.categories = categories;
    }

    public ArrayList<MobileOrderingItems> getItems() {
        return items;
    }

    public void setItems(ArrayList<MobileOrderingItems> items) {
        this.items = items;
    }

    /**
     * getLocations and setLocations read and write the same categories list as getCategories and
     * setCategories, so either pair sees changes made through the other.
     */
    public ArrayList<MobileOrderingCategories> getLocations() {
        return categories;
    }

    public void setLocations(ArrayList<MobileOrderingCategories> locations) {
        this.categories = locations;
    }
}
