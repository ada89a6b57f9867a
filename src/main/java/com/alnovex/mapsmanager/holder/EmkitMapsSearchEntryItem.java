/*
 * One non-section search entry carrying POI, level and icon data in public fields that the
 * constructor sets once.
 */
package com.alnovex.mapsmanager.holder;

import java.io.Serializable;

public class EmkitMapsSearchEntryItem implements EmkitMapSearchItem, Serializable {

    public String poiIds;
    public String poiTitles;
    public String levelname;
    public boolean searchtag;
    public String levelType;
    public String levelId;
    public String poiIcon;
    public String customMetadata;

    /**
     * Argument order differs from field order: icon comes before levelId, then levelType, then
     * custom data; swapping the two level strings compiles but stores them crosswise.
     */
    public EmkitMapsSearchEntryItem(String poiIds, String poiTitles, String levelname,boolean value,String icon,String levelId,String levelType,String customData){
        this.poiIds=poiIds;
        this.poiTitles=poiTitles;
        this.levelname=levelname;
        this.searchtag=value;
        this.poiIcon=icon;
        this.levelId = levelId;
        this.levelType = levelType;
        this.customMetadata=customData;
    }

    @Override
    public boolean isSection() {
        return false;
    }

    @Override
    public String getTitle() {
        // Returns null; the entry's display text is held in poiTitles instead.
        return null;
    }
}
