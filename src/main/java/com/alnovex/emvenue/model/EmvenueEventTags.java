/*
 * Wraps a list of event tags.
 */
package com.alnovex.emvenue.model;

import java.util.ArrayList;

public class EmvenueEventTags {

    private ArrayList<EmvenueEventTagList> emVenueTag;

    /**
     * Despite the category wording in their names, these accessors read and write the emVenueTag
     * field.
     */
    public ArrayList<EmvenueEventTagList> getEmVenueCategory() {
        return emVenueTag;
    }

    public void setEmVenueCategory(ArrayList<EmvenueEventTagList> emVenueCategory) {
        this.emVenueTag = emVenueCategory;
    }
}
