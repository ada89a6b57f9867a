/*
 * Holds a list of ZonalSection entries behind a getter and setter; the list is stored by reference
 * and is null until set.
 */
package com.alnovex.venuewallet.model.ordering;

import java.io.Serializable;
import java.util.ArrayList;

public class ZonalSectionResponse implements Serializable{
    private ArrayList<ZonalSection> zonalSections;

    public ArrayList<ZonalSection> getZonalSections() {
        return zonalSections;
    }

    public void setZonalSections(ArrayList<ZonalSection> zonalSections) {
        this.zonalSections = zonalSections;
    }
}
