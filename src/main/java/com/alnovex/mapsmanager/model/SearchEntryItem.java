/*
 * A non-section row in the search list: POI id and title, level name and id, level type, icon and
 * a search tag, all public fields set once by the constructor.
 */
package com.alnovex.mapsmanager.model;

import java.io.Serializable;

public class SearchEntryItem implements SearchItem, Serializable {
    public String poiIds;
    public String poiTitles;
    public String levelname;
    public boolean searchtag;
    public String poiIcon;
    public String levelId;
    public String levelType;


    public SearchEntryItem(String poiIds, String poiTitles,String levelname, boolean searchtag,String poiIcon,String levelId,String levelType) {

        this.poiIds = poiIds;
        this.poiTitles = poiTitles;
        this.levelname=levelname;
        this.searchtag=searchtag;
        this.poiIcon=poiIcon;
        this.levelId=levelId;
        this.levelType=levelType;

    }

    /**
     * Returning false marks this as an entry rather than a SearchSectionItem header in a mixed
     * list.
     */
    @Override
    public boolean isSection() {
        return false;
    }

    /**
     * Returns null, not poiTitles, so code that shows getTitle() for every SearchItem gets no text
     * for entries; the title is held only in poiTitles.
     */
    @Override
    public String getTitle() {
        return null;
    }
}
