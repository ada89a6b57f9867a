/*
 * Pairs a list-view style object with a navigation-bar style object: the details object without
 * its description. Both are public fields that stay null until assigned.
 */
package com.alnovex.mapsmanager.model;

public class ScavengerHuntObject {


    public  ScavengerHuntListViewObject LISTVIEW;
    public  ScavengerHuntNavigationBarObject NAVIGATIONBAR;

    public ScavengerHuntListViewObject getLISTVIEW() {
        return LISTVIEW;
    }

    public void setLISTVIEW(ScavengerHuntListViewObject LISTVIEW) {
        this.LISTVIEW = LISTVIEW;
    }

    public ScavengerHuntNavigationBarObject getNAVIGATIONBAR() {
        return NAVIGATIONBAR;
    }

    public void setNAVIGATIONBAR(ScavengerHuntNavigationBarObject NAVIGATIONBAR) {
        this.NAVIGATIONBAR = NAVIGATIONBAR;
    }
}
