/*
 * Immutable Item carrying only a title fixed at construction, whose isSection always returns true
 * so lists can tell header rows apart.
 */
package com.alnovex.emvenue.myevents.model;

import java.io.Serializable;

public class SectionItem implements Item, Serializable {

    private final String title;

    public SectionItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean isSection() {
        // Section rows are the date headers.
        return true;
    }
}
