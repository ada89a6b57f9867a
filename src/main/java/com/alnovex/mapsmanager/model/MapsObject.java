/*
 * Groups a list-view object and a navigation-bar object under public upper-case fields, the same
 * shape as MyCardsObject.
 */
package com.alnovex.mapsmanager.model;

public class MapsObject {
    /**
     * The fields are public, so callers may bypass the accessors; both start null.
     */
    public ScavengerHuntListViewObject LISTVIEW;
    public ScavengerHuntNavigationBarObject NAVIGATIONBAR;

    public ScavengerHuntListViewObject getLISTVIEW() {
        return LISTVIEW;
    }

    public void setLISTVIEW(ScavengerHuntListViewObject lISTVIEW) {
        this.LISTVIEW = lISTVIEW;
    }

    public ScavengerHuntNavigationBarObject getNAVIGATIONBAR() {
        return NAVIGATIONBAR;
    }

    public void setNAVIGATIONBAR(ScavengerHuntNavigationBarObject nAVIGATIONBAR) {
        this.NAVIGATIONBAR = nAVIGATIONBAR;
    }


}
