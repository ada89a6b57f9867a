/*
 * Declares read-only accessors for a menu entry; the implementing classes supply every value.
 */
package com.alnovex.emvenue.model;

public interface VenueMenuItem {
    String getMenuId();
    String getKey();
    String getValue();
    String getWebUrl();
    String getDeepLink();
    boolean isSignUpRequired();
    int getSortOrderId();
}
