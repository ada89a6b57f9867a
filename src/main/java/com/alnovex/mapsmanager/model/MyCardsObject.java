/*
 * Groups a list-view object and a navigation-bar object under public upper-case fields, with the
 * same layout as MapsObject.
 */
package com.alnovex.mapsmanager.model;

public class MyCardsObject {
    /**
     * Public fields can be set directly or through the setters, which store the given objects
     * without copying; both start null.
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
