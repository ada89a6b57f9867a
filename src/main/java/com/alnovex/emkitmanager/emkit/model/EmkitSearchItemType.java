/*
 * Classifies search hits by a type string, with NONE catching anything that is not recognised.
 */
package com.alnovex.emkitmanager.emkit.model;

public enum EmkitSearchItemType {
  POI,
  NEWS,
  EVENTS,
  NONE;

  /**
   * The match ignores case and only the singular "event" maps to EVENTS, so "EVENT" gives EVENTS
   * but "events" gives NONE. A null argument throws NullPointerException.
   */
  public static EmkitSearchItemType fromString(String itemTypeStr) {
    if (itemTypeStr.equalsIgnoreCase("poi")) {
      return EmkitSearchItemType.POI;
    } else if (itemTypeStr.equalsIgnoreCase("news")) {
      return EmkitSearchItemType.NEWS;
    } else if (itemTypeStr.equalsIgnoreCase("event")) {
      return EmkitSearchItemType.EVENTS;
    } else {
      return EmkitSearchItemType.NONE;
    }
  }

  public int getSearchDisplayResId(){
    switch (this){
      case POI:
        return -1;
      case NEWS:
        return -1;
      case EVENTS:
        return -1;
    }
    return -1;
  }
}
