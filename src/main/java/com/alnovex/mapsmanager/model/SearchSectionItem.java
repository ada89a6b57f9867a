/*
 * A header row in the search list: isSection always returns true and getTitle returns the
 * constructor's title. The public Boolean flag may be null.
 */
package com.alnovex.mapsmanager.model;

public class SearchSectionItem implements SearchItem {
    private String tittle;

    public SearchSectionItem(String tittle,Boolean flag) {
        this.tittle = tittle;
        this.flag = flag;

    }

    @Override
    public boolean isSection() {
        return true;
    }

    @Override
    public String getTitle() {
        return tittle;
    }
    public Boolean flag;
}
