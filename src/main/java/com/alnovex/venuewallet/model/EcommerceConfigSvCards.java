/*
 * Has the same shape as the credit card section configuration: a list of EcommerceConfigCardItems,
 * a section id and an ordinal. The list is kept by reference and is null until set, and the ints
 * default to 0.
 */
package com.alnovex.venuewallet.model;

import java.util.ArrayList;
import java.io.Serializable;

public class EcommerceConfigSvCards implements Serializable {
    private ArrayList<EcommerceConfigCardItems> items;
    private int sectionId;
    private int ordinal;

    public ArrayList<EcommerceConfigCardItems> getItems() {
        return items;
    }

    public void setItems(ArrayList<EcommerceConfigCardItems> items) {
        this.items = items;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }
}
