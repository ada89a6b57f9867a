/*
 * Wraps the list of event categories under emVenueCategory. The list stays null until it is set,
 * and the getter returns the stored list itself.
 */
package com.alnovex.emvenue.model;

import java.util.ArrayList;

public class EmvenueEventCategory {

    ArrayList<EmvenueEventCategoriesList> emVenueCategory;

    public ArrayList<EmvenueEventCategoriesList> getEmVenueCategory() {
        return emVenueCategory;
    }

    public void setEmVenueCategory(ArrayList<EmvenueEventCategoriesList> emVenueCategory) {
        this.emVenueCategory = emVenueCategory;
    }
}
