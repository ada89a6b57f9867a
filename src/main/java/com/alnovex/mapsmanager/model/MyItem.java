/*
 * Holds one map marker's fixed position plus a title, snippet, icon URL and deeplink, and exposes
 * them through the ClusterItem getters read by the Google Maps Android clustering utility. Every
 * constructor builds the position once from latitude and longitude; the other values can be
 * changed later through setters.
 */
package com.alnovex.mapsmanager.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.alnovex.mapsmanager.utils.Clusterable;

public class MyItem implements ClusterItem, Clusterable {
    /**
     * Final, so an item cannot be moved after construction; a new MyItem is needed for a new
     * position.
     */
    private final LatLng mPosition;
    private String mTitle;
    private String mSnippet;
    private String mIconUrl;

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    /**
     * Assigned only by the six-argument constructor or setDeeplink; the other two constructors
     * leave it at the default null.
     */
    private String deeplink;
    public String getIconUrl() {
        return mIconUrl;
    }
    public void setIconUrl(String mIconUrl) {
        this.mIconUrl = mIconUrl;
    }

    /**
     * Gives a bare marker whose title, snippet, icon URL and deeplink are all null.
     */
    public MyItem(double lat, double lng) {
        mPosition = new LatLng(lat, lng);
        mTitle = null;
        mSnippet = null;
        mIconUrl = null;
    }

    /**
     * Deeplink is not taken here and stays null.
     */
    public MyItem(double lat, double lng, String title, String snippet, String mIconUrl) {
        mPosition = new LatLng(lat, lng);
        mTitle = title;
        mSnippet = snippet;
        this.mIconUrl = mIconUrl;
    }

    /**
     * The position, title, snippet, icon URL and deeplink are stored here.
     */
    public MyItem(double lat, double lng, String title, String snippet, String mIconUrl, String deeplink) {
        mPosition = new LatLng(lat, lng);
        mTitle = title;
        mSnippet = snippet;
        this.mIconUrl = mIconUrl;
        this.deeplink = deeplink;
    }
    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getSnippet() {
        return mSnippet;
    }
    public void setTitle(String title) {
        mTitle = title;
    }
    public void setSnippet(String snippet) {
        mSnippet = snippet;
    }
}
