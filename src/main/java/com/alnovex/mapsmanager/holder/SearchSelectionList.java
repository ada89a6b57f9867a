/*
 * Bundles a POI selection list with its styling (fill and border colours plus opacity), a grouping
 * switch and two integer filter settings, all exposed through getters and setters that store
 * values as given.
 */
package com.alnovex.mapsmanager.holder;

import java.util.ArrayList;

public class SearchSelectionList {

    private ArrayList<SearchSelection>  poi;
    /**
     * Fill and border share the SearchColor type but are separate fields, and either may be null.
     */
    private SearchColor fill, border;
    private SearchOpacity opacity;
    /**
     * The primitive flag starts false, so a fresh object reports getRemoveGrouping() as false.
     */
    private boolean removeGrouping;

    /**
     * The two filter ints default to 0; what each number selects is decided by the code that reads
     * them.
     */
    private int filterType;

    private int filterSpecific;


    public  ArrayList<SearchSelection> getPoi() {
        return poi;
    }

    public void setPoi( ArrayList<SearchSelection>  poi) {
        this.poi = poi;
    }

    public SearchColor getFill() {
        return fill;
    }

    public void setFill(SearchColor fill) {
        this.fill = fill;
    }

    public SearchColor getBorder() {
        return border;
    }

    public void setBorder(SearchColor border) {
        this.border = border;
    }

    public SearchOpacity getOpacity() {
        return opacity;
    }

    public void setOpacity(SearchOpacity opacity) {
        this.opacity = opacity;
    }

    public boolean getRemoveGrouping() {
        return removeGrouping;
    }

    public void setRemoveGrouping(boolean removeGrouping) {
        this.removeGrouping = removeGrouping;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public int getFilterSpecific() {
        return filterSpecific;
    }

    public void setFilterSpecific(int filterSpecific) {
        this.filterSpecific = filterSpecific;
    }
}
