/*
 * Has the same shape as ScavengerHuntObject: list-view and navigation-bar styles, each a public
 * field with a get/set pair, null until assigned.
 */
package com.alnovex.mapsmanager.model;

public class SettingsObject {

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
