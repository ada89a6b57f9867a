/*
 * Maps search result type strings to categories, and each category to a display string resource.
 */
package com.alnovex.emkitmanager.holder;

import com.alnovex.emkitmanager.R;

public enum SearchItemType {
    POI, NEWS, EVENTS, NONE;

    /**
     * Matching ignores case; the singular "event" maps to EVENTS, any other string yields NONE,
     * and a null argument throws NullPointerException.
     */
    public static SearchItemType fromString(String str) {
        if(str.equalsIgnoreCase("poi")) {
            return POI;
        } else if(str.equalsIgnoreCase("news")) {
            return NEWS;
        } else if(str.equalsIgnoreCase("event")) {
            return EVENTS;
        } else {
            return NONE;
        }
    }

    public int getSearchDisplayResId() {
        switch (this) {
            case POI:
                 return R.string.search_type_poi;

            case NEWS:
                return R.string.search_type_news;

            case EVENTS:
                return R.string.search_type_events;

            default:
                // NONE has no label, so callers must check for -1 before using the value as a
                // resource id.
                return -1;
        }
    }
}
