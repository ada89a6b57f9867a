/*
 * A serializable pair of strings for the vendor part of an order confirmation: a point-of-interest
 * title and a post-order text, each null until set.
 */
package com.alnovex.venuewallet.mobileordering.model;

import java.io.Serializable;

public class OrderConfirmationVendor implements Serializable {
    private String vendorPostOrderText;
    private String poiTitle;

    public String getVendorPostOrderText() {
        return vendorPostOrderText;
    }

    public void setVendorPostOrderText(String vendorPostOrderText) {
        this.vendorPostOrderText = vendorPostOrderText;
    }

    public String getPoiTitle() {
        return poiTitle;
    }

    public void setPoiTitle(String poiTitle) {
        this.poiTitle = poiTitle;
    }
}
