/*
 * Bundles the list-view, navigation-bar and description style objects for one screen. Each is
 * exposed both as a public field and through a get/set pair.
 */
package com.alnovex.mapsmanager.model;

public class ScavengerHuntDetailsObject {

    /**
     * All three references start null and nothing here creates them, so a reader must check each
     * one before using its fields.
     */
    public  ScavengerHuntListViewObject LISTVIEW;
    public  ScavengerHuntNavigationBarObject NAVIGATIONBAR;
    public ScavengerHuntDescriptionObject DESCRIPTION;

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

    public ScavengerHuntDescriptionObject getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(ScavengerHuntDescriptionObject DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }
}
